/*
 * Plain data holder for config JSON, read only through getters. Gson sets every field, so keys
 * missing from the JSON leave objects and lists null and app_menu false. The request settings and
 * the reserve lines are static nested classes, and their fields also match JSON keys.
 */
package com.eg.zao.bean;

import java.util.List;

/**
 * The config that a config server sends (and the bundled server list, in the same shape). Gson
 * fills the fields by their names.
 */
public class ServerConfig {
    private List<String> line;
    private List<String> visit;
    /**
     * Must be present in any saved config that GsonHelper.getRequestPath reads, because that
     * method reads its path with no null check.
     */
    private RequestConfig request_config;
    private boolean app_menu;
    private String app_color;
    private String pay_domain;
    private String version;
    private ReserveLine reserve_line;

    public List<String> getLine() {
        return line;
    }

    public List<String> getVisit() {
        return visit;
    }

    public RequestConfig getRequest_config() {
        return request_config;
    }

    public boolean isApp_menu() {
        return app_menu;
    }

    public String getApp_color() {
        return app_color;
    }

    public String getPay_domain() {
        return pay_domain;
    }

    public String getVersion() {
        return version;
    }

    public ReserveLine getReserve_line() {
        return reserve_line;
    }

    public static class RequestConfig {
        private String path;
        private String header_verify_name;
        private String header_verify_value;

        public String getPath() {
            return path;
        }

        public String getHeader_verify_name() {
            return header_verify_name;
        }

        public String getHeader_verify_value() {
            return header_verify_value;
        }
    }

    public static class ReserveLine {
        private List<String> line;
        private String keyword;

        public List<String> getLine() {
            return line;
        }

        public String getKeyword() {
            return keyword;
        }
    }
}

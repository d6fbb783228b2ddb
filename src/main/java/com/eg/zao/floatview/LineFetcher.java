/*
 * Looks up a replacement server host by scraping a page from a list of reserve lines, one line per
 * call. fetch picks the line at index, splits the keyword into start and end flags through
 * KeywordSplitter, and starts a HostFetchTask. The task downloads the page on a background thread
 * with Jsoup and strips the flags from a link title. It then passes the result, on the main
 * thread, to HomeActivityCasino.instance.getSecondServer. Each delivery advances index so the next
 * fetch tries the next line, and the singleton keeps index and the last result across calls.
 */
package com.eg.zao.floatview;

import android.os.AsyncTask;

import com.eg.zao.bean.ServerConfig;
import com.eg.zao.floatball.libarary.util.DebugLog;
import com.eg.zao.mvp.view.HomeActivityCasino;
import com.eg.zao.utils.MyApplication;

import java.util.ArrayList;
import java.util.List;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class LineFetcher {
    private static LineFetcher instance;

    /**
     * Position of the next line to try; it advances only in the callback and is never reset here.
     */
    public int index = 0;
    /**
     * Last host delivered by a task. fetch returns it before its own task finishes, so a call
     * yields the previous result, or an empty string the first time.
     */
    String parsedResult = "";
    private String startFlag;
    private String endFlag;

    private LineFetcher() {
    }

    public static LineFetcher getInstance() {
        if (instance == null) {
            synchronized (LineFetcher.class) {
                if (instance == null) {
                    instance = new LineFetcher();
                }
            }
        }
        return instance;
    }

    public String fetch() {
        List<String> list = new ArrayList<>();
        String keyword = "[[[[*]]]]";

        ServerConfig serverConfig = MyApplication.getInstance().getServerConfig();
        // Without a server config, the two built-in lines and the default keyword are used.
        if (serverConfig == null) {
            String line1 = "https://gitee.com/line-owner-one";
            String line2 = "https://gitee.com/line-owner-two";
            list.add(line1);
            list.add(line2);
        } else {
            list = serverConfig.getReserve_line().getLine();
            keyword = serverConfig.getReserve_line().getKeyword();
        }

        // The split flags are copied into this instance, where the task's title cleaning reads
        // them.
        KeywordSplitter.getInstance().split(keyword);

        startFlag = KeywordSplitter.getInstance().getStartFlag();
        endFlag = KeywordSplitter.getInstance().getEndFlag();


        // When index reaches the list size, including an empty list, nothing is fetched and the
        // last result is returned.
        if (index < list.size()) {
            DebugLog.log("解析html-startFlag-" + startFlag + ";endFlag-" + endFlag);
            // list.get(0) is reached only when index < size, so the list has at least one entry
            // here.
            DebugLog.log("备用域名-keyword--" + keyword + ";备用域名-size-" + list.size() + ";;line[0]--" + list.get(0));

            String checkSecondHost = list.get(index);
            DebugLog.log("解析html-111-checkSecondHost-" + checkSecondHost);

            new HostFetchTask(new ParseCallback() {

                @Override
                public void onParsed(String parsed) {
                    DebugLog.log("解析html-222-" + parsed);

                    parsed = parsed.replace(startFlag, "");
                    parsedResult = parsed;
                    // Advances even when parsed is empty, which happens on error or when no title
                    // is found, so the next fetch moves past this line.
                    index++;
                    DebugLog.log("解析html-3333-" + parsedResult);
                    HomeActivityCasino.instance.getSecondServer(parsedResult);
                }
            }).execute(checkSecondHost);
        } else {
            DebugLog.log("解析html--完成，没有可用域名");
        }

        return parsedResult;
    }

    public class HostFetchTask extends AsyncTask<String, Void, String> {

        private ParseCallback callback;

        public HostFetchTask(ParseCallback callback) {
            this.callback = callback;
        }

        @Override
        protected String doInBackground(String... urls) {
            return parseTitle(urls);
        }

        @Override
        protected void onPostExecute(String result) {
            deliver(result);
        }

        /**
         * Each matching link overwrites title, so only the last titled link in the last
         * div.info-item survives; if an exception occurs, it is printed and whatever title held at
         * that point is returned.
         */
        protected String parseTitle(String... urls) {
            String title = "";
            try {
                Document doc = Jsoup.connect(urls[0]).get();
                Elements items = doc.select("div.info-item");
                for (Element item : items) {
                    Elements links = item.select("a[title]");
                    for (Element link : links) {
                        title = link.attr("title");
                        DebugLog.log("解析html-000-title-分割之前-" + title);
                        // For example, "[[[[host]]]]" loses every '[' to become "host]]]]", and
                        // then the end flag "]]]]" is removed, leaving "host".
                        title = title.replace("[", "").replace(startFlag, "").replace(endFlag, "");
                        DebugLog.log("解析html-000-title-分割之后-" + title);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return title;
        }

        /**
         * Called from onPostExecute, so the callback runs on the main thread; it is skipped when
         * null.
         */
        protected void deliver(String result) {
            super.onPostExecute(result);
            if (callback != null) {
                callback.onParsed(result);
            }
        }
    }

    public interface ParseCallback {
        void onParsed(String result);
    }
}

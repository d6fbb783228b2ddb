/*
 * Empty subclass of JPush's JCommonService; all behaviour is inherited from the library.
 */
package com.eg.zao.jpush;

import cn.jpush.android.service.JCommonService;

public class JPushService extends JCommonService {
}

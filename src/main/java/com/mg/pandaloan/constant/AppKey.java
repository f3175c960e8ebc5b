/*
 * Collects app-wide constants as static finals: timing, intent extra keys, permission request
 * codes, index and tab ids, page size, H5 page addresses and analytics event keys. Nothing here is
 * computed or mutable, and the class holds no instance state. Every field is a compile-time
 * constant, so Java inlines its value into the classes that read it, and after a value changes
 * those classes must be recompiled too. SPLIT_CHAR is the regex-escaped pipe for String.split,
 * because a bare "|" would match the empty string and split between every character.
 */
package com.mg.pandaloan.constant;

public class AppKey {
    /**
     * 延时时长
     */
    public static final long DELAY_TIME = 1000;
    /**
     * 平台id
     */
    public static final int PLATFORM_ID = 0;
    /**
     * scheme
     */
    public static final String SCHEME = "pandaloan";
    /**
     * 分割单位
     */
    public static final String SPLIT_CHAR = "\\|";

    /****************************************** 跳转常量 *********************************************/
    /**
     * 是否来自推送
     */
    public static final String IS_FROM_PUSH = "is_from_push";
    /**
     * 网页跳转地址
     */
    public static final String WEB_URL = "web_url";
    /**
     * 网页跳转标题
     */
    public static final String WEB_TITLE = "title";
    /**
     * 请求码
     */
    public static final int CAMERA_CODE = 1;
    /**
     * Request codes 1 to 3 are distinct, so a permission or activity result can be matched back to
     * the camera, file storage or location request that raised it.
     */
    public static final int FILE_STORE_CODE = 2;
    public static final int LOCATION_CODE = 3;
    /**
     * 封面开始标记
     */
    public static final int COVER_INDEX_ONE = 0;
    /**
     * Cover indices run 0, 1 and 2, then 3 for submit, so they can serve as consecutive positions
     * with the submit step last.
     */
    public static final int COVER_INDEX_TWO = 1;
    public static final int COVER_INDEX_THREE = 2;
    public static final int COVER_INDEX_SUBMIT = 3;
    /**
     * 验证码时长
     */
    public static final int VERTIFY_SECONDS = 90;
    /**
     * 页面跳转标志
     */
    public static final int PAGE_RECOMMAND = 1;
    /**
     * Page flags share the values 1 and 2 with TAB_RECOMMAND and TAB_OPTIONAL but are separate
     * constants, so compare each value against its own set.
     */
    public static final int PAGE_OPTIONCAL = 2;
    /**
     * 统计条数
     */
    public static final int ITEM_COUNTS = 4;
    /**
     * 延后天数
     */
    public static final int LATER_SERVER = 7;
    /**
     * The two later-day values are 7 and 30.
     */
    public static final int LATER_THIRY = 30;

    /**
     * 跳转类型
     */
    public static final int TYPE_BEGIN = 1;
    /**
     * Type values run 1 to 3 in begin, in, end order.
     */
    public static final int TYPE_IN = 2;
    public static final int TYPE_END = 3;
    /**
     * 主页tab
     */
    public static final int TAB_RECOMMAND = 1;
    /**
     * Tab ids are not contiguous and no constant uses 7, so code must not assume the ids map to
     * consecutive positions or to array indexes.
     */
    public static final int TAB_OPTIONAL = 2;
    public static final int TAB_ME = 3;
    public static final int TAB_COVER_CASH_BOOK = 4;
    public static final int TAB_COVER_LOAN = 5;
    public static final int TAB_CALCULATOR = 6;
    public static final int TAB_BILL = 8;
    public static final int TAB_CALCULATOR_RECORD = 9;
    /**
     * 获取产品列表分页
     */
    public static final int PAGE_SIZE = 10;
    /**
     * 获取产品标签
     */
    public static final String PID = "pid";
    /**
     * 获取功能
     */
    public static final String FUCTION_GPS = "GPS";
    /**
     * h5链接
     */
    public static final String USER_PROTOCOL = "http://www.app-host.example:83#/agreement";
    /**
     * The about address ends in "version=" with no value, so a caller appends the version string
     * to complete the query.
     */
    public static final String ABOUT_URL = "http://www.app-host.example:83/#/about?version=";
    public static final String INTEREST_RATE_TABLE_URL = "http://www.app-host.example:83/#/loanRate";

    /**
     * 标签传参
     */
    public static final String PRODUCT_NAME = "product_name";

    /**
     * 统计关键词
     */
    public static final String EVENT_SPALSH = "start"; //启动app
    /**
     * Event keys are lowercase snake_case strings, and several constant names use the EVNET_ or
     * ENENT_ spelling, so they must be referenced exactly as written.
     */
    public static final String EVNET_LOGIN = "login"; //登录
    public static final String EVNET_LOGIN_OBTAIN_CODE = "login_obtain_code"; //登录获取验证码
    public static final String EVNET_LOGIN_OBTAIN_SMS = "login_obtain_sms"; //语音验证码
    public static final String EVNET_LOGIN_OPEN_PROTOCOL = "login_open_protocol"; //用户协议
    public static final String EVNET_LOGIN_SUBMIT = "login_submit_button"; //登录提交按钮
    public static final String EVNET_HOME = "home"; //首页
    public static final String EVNET_HOME_TITLE_R_BTN = "home_title_r_btn"; //额度按钮
    public static final String EVNET_HOME_PRODUCT_CLASSIFY = "home_product_classify"; //分类按钮
    public static final String EVNET_HOME_CUSTOMIZATION_BUTTON = "home_customization_button"; //定制按钮
    public static final String EVNET_HOME_CUSTOMIZATION_SCROLLING = "home_customization_scrolling"; //首页滚动
    /**
     * The constant names spell LIMIE while the stored values read "limit", so search by value
     * rather than by name when matching recorded keys.
     */
    public static final String EVNET_HOME_POSSIBLE_LIMIE = "home_possible_limit"; //首页查看额度
    public static final String EVNET_HOME_POSSIBLE_LIMIE_MORE = "home_possible_limit_more"; //首页查看更多额度
    public static final String EVNET_HOME_POSSIBLE_LIMIE_IGNORE = "home_possible_limit_ignore"; //额度忽略
    public static final String EVNET_HOME_ADD_QUERY_CREDIT = "home_add_query_credit"; //添加征信
    public static final String EVNET_HOME_ADD_CREDIT_CARD = "home_add_credit_card"; //添加信用卡
    public static final String EVNET_NV = "navigation"; //导航栏
    public static final String EVNET_SET_LOGOUT = "set_logout"; //退出登陆
    /****************************************** 首页埋点 *********************************************/
    public static final String EVENT_HOME_HOT = "home_hot"; //首页热门
    /**
     * Forward and reverse variants of the hot-list "more" event, differing only in the middle word
     * of the key.
     */
    public static final String EVENT_HOT_FORWARD_MORE = "home_hot_forward_more"; //正推更多事件埋点
    public static final String EVENT_HOT_REWRITE_MORE = "home_hot_rewrite_more"; //倒推更多事件埋点
    /****************************************** 贷款埋点 *********************************************/
    public static final String EVENT_LOAD_LOAN = "loan_product"; //贷款点击
    public static final String EVENT_LOAN_JSXE_PRODUCT = "loan_jisuxiaoe_product"; //极速小额卡片
    public static final String EVENT_LOAN_JSXE = "loan_jisuxiaoe"; //极速小额
    public static final String EVENT_TIP_CLOSE = "loan_tips_close"; //贷款关闭提示
    public static final String EVENT_LOAN_MORE = "loan_loading_more"; //贷款更多
    public static final String EVENT_FILTER_SORT = "loan_filter_sort"; //贷款筛选排序
    public static final String EVENT_FILTER_OWN = "loan_filter_own"; //贷款筛选自带条件
    public static final String EVENT_FILTER_WILL = "loan_filter_will"; //贷款筛选自定义条件
    public static final String EVENT_LOAN_SJSH = "loan_suijiesuihuan"; //贷款随借随还
    public static final String EVENT_LOAN_XYK = "loan_xinyongka"; //贷款信用卡
    public static final String EVENT_LOAN_RANK = "loan_paihang"; //贷款排行
    public static final String EVENT_LOAN_RANK_PRODUCT = "loan_paihang_product"; //贷款排行产品
    public static final String EVENT_LOAN_ZHIMA = "loan_zhima"; //贷款芝麻信用
    public static final String EVENT_LOAN_GJJ = "loan_gongjijin"; //贷款公积金

    /****************************************** 我的埋点 *********************************************/
    public static final String EVENT_MYACCOUNT = "myaccount"; //我的
    public static final String EVENT_MYACCOUNT_MESSAGE = "myaccount_message"; //我的消息
    public static final String EVENT_MYACCOUNT_BANKCARD = "myaccount_bankcard"; //我的银行卡
    public static final String EVENT_MYACCOUNT_VERIFY = "myaccount_verify"; //我的个人认证
    public static final String EVENT_MYACCOUNT_ABOUT = "myaccount_about"; //我的关于我们
    public static final String EVENT_MYACCOUNT_SET = "myaccount_set"; //我的设置
    public static final String EVENT_VERIFY = "verify"; //用户认证
    public static final String EVENT_VERIFY_SUBMIT = "verify_submit"; //用户认证提交
    public static final String EVENT_VERIFY_BACK = "verify_back"; //用户认证返回
    public static final String ENENT_SET = "set"; //设置
    public static final String EVENT_SET_BACK = "set_back"; //设置返回
    public static final String EVENT_PRODUCT = "product"; //产品
    public static final String EVENT_PRODUCT_BACK = "product_back"; //产品返回
    public static final String EVENT_PRODUCT_SHUT = "product_shut"; //产品关闭
    public static final String EVENT_PRODUCT_COPY = "product_copy"; //产品复制
    public static final String EVENT_LOAN = "loan"; //贷款
    public static final String EVENT_ABOUT = "about"; //关于我们
    /**
     * Each *_PRODUCT key is its category key with "_product" appended, so "loan_gongjijin" becomes
     * "loan_gongjijin_product", and the pairs must be kept in step when either is renamed.
     */
    public static final String EVENT_LOAN_GJJ_PRODUCT = "loan_gongjijin_product"; //公积金产品
    public static final String EVENT_LOAN_DEFQ = "loan_daefenqi"; //贷款贷分期
    public static final String EVENT_LOAN_DEFQ_PRODUCT = "loan_daefenqi_product"; //贷分期产品
    public static final String EVENT_LOAN_SJSH_PRODUCT = "loan_suijiesuihuan_product"; //随借随还
    public static final String EVENT_LOAN_XYK_PRODUCT = "loan_xinyongka_product"; //贷款信用卡
    public static final String EVENT_LOAN_ZHIMA_PRODUCT = "loan_zhima_product"; //贷款芝麻


}

/*
 * Holds the endpoint strings the app uses: API paths appended to API_SERVER_URL, and H5 page
 * routes appended to H5_URL. Each derived field is built once, when the class initializes, so
 * reassigning a base field afterwards does not change the fields already built from it.
 */
package com.lenovo.weart.http;

public class HttpApi {
    /**
     * Base for every API path below. It is read from the system property weart.api and falls back
     * to the built-in default when the property is unset; for example, with weart.api set to a
     * base B, article becomes B followed by /art/article.
     */
    public static  String API_SERVER_URL = System.getProperty("weart.api", "http://203.0.113.10:8081/api");
 /**
  * Base for the H5 page routes, read from weart.h5 with a built-in default in the same way as
  * API_SERVER_URL.
  */
 public static  String H5_URL = System.getProperty("weart.h5", "http://203.0.113.10:8001/");
    public static String H5_URL_LOCTION = "http://192.168.8.136:8080/";
    /**
     * Each field from here on is fixed at class initialization from the base values read above, so
     * later changes to API_SERVER_URL or H5_URL do not reach them.
     */
    public  static String allCommon = API_SERVER_URL+"/common/dictionary";
    public  static String disGao = API_SERVER_URL + "/common/gaoDeDistricts";
    public  static String article = API_SERVER_URL + "/art/article";
    public static  String singleFileUpload = API_SERVER_URL + "/common/singleFileUpload";
    public  static String multiFileUpload = API_SERVER_URL + "/common/multiFileUpload";
    public static String businessCart = API_SERVER_URL + "/user/businessCart";

    public  static    String callForArtworks = API_SERVER_URL +"/art/callForArtworks";
    /**
     * These H5 routes end in token= (recommenddetail ends in userId=), so a caller can append the
     * value directly; for example, login plus a token T gives the login page with T in its hash
     * query.
     */
    public static String homeweb = H5_URL +"#/home?flag=1&token=";
    public static String findweb = H5_URL +"#/find?flag=1&token=";
    public static String detail = H5_URL + "#/detail?flag=1&token=";
    public static String login = H5_URL + "#/login?flag=1&token=";
    public static String det = H5_URL + "#/activity/det?flag=1&token=";
   public static String recommenddetail = H5_URL + "#/recommend-detail?userId=";
    /**
     * Unlike the routes above, personIndex carries no query string to append to.
     */
    public static String personIndex = H5_URL + "#/user-home";
    /**
     * From here on, API paths are grouped by prefix: /im for messaging, /user for account data,
     * /artist for artwork and resume data. changePhone and phoneCode share the last segment
     * phoneCode but differ in prefix, /user versus /common.
     */
    public  static  String fansList = API_SERVER_URL +"/im/fansList"; //粉丝列表分页
    public  static  String recommendCommentList = API_SERVER_URL +"/im/recommendCommentList"; //推荐评论分页
    public static String concren =API_SERVER_URL+ "/user/concern";
    public  static  String mineInfo = API_SERVER_URL +"/user/mineInfo";//个人资料
    public static    String auth = API_SERVER_URL + "/user/auth";//认证
    public  static  String improveInfo = API_SERVER_URL +"/user/improveInfo";//完善资料
    public static     String getConcernFans =API_SERVER_URL + "/user/getConcernFans";
    public static    String getMinePublish =API_SERVER_URL + "/user/getMinePublish";
    public static    String getMineActivity =API_SERVER_URL + "/user/getMineActivity";//获取我的活动
    public static    String getMineCollect =API_SERVER_URL + "/user/getMineCollect";//获取我的收藏
    public static    String getMineRecommend =API_SERVER_URL + "/user/getMineRecommend";//获取我的推荐
    public static    String artWork =API_SERVER_URL + "/artist/artWork";//获取作品列表
    public static    String originalWorksPic =API_SERVER_URL + "/artist/originalWorksPic";
    public static    String resume =API_SERVER_URL + "/artist/resume";
    public static    String  feedback = API_SERVER_URL +"/user/feedback";//意见反馈
    public  static  String phoneCode = API_SERVER_URL + "/common/phoneCode";
    public static    String changePhone =API_SERVER_URL + "/user/phoneCode";//修改手机号验证码
    public static    String password =API_SERVER_URL + "/user/password";
    public static    String userNoticeSetting =API_SERVER_URL + "/user/userNoticeSetting";//获取设置
    public static    String signOut =API_SERVER_URL + "/user/signOut";//注销退出登录
    public  static  String userInfoByToken = API_SERVER_URL +"/user/userInfoByToken";

    /**
     * Messaging endpoints under /im, alongside fansList and recommendCommentList above.
     */
    public  static   String unreadNum = API_SERVER_URL + "/im/unreadNum";
    public  static   String messageList = API_SERVER_URL + "/im/messageList";
    public  static   String content = API_SERVER_URL + "/im/content";
    public  static   String send =API_SERVER_URL+ "/im/send";


}

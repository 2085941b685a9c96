/*
 * Builds and normalizes request URLs for several backend servers, choosing each by the build
 * environment in ApiEnvHelper.API_ENV. The main server root is worked out once: a non-empty online
 * config value wins, otherwise a per-environment constant is used. The result is cached in the
 * companion's mutable fields, which getBaseUrl, getBaseUrl_APP and duiaBangNoLoginUrl all read. TU
 * links are completed by prefixing relative paths with tuBaseUrl, then percent-encoded in a way
 * that leaves URL delimiters readable; replaceChineseDecode reverses that encoding.
 */
package com.evdanix.duiba.base_core.http

import android.text.TextUtils
import com.evdanix.duiba.base_core.global.config.ApiEnvHelper
import com.evdanix.duiba.base_core.global.config.ApplicationHelper
import com.evdanix.onlineconfig.api.OnlineConfigManager
import java.io.UnsupportedEncodingException
import java.net.URLDecoder
import java.net.URLEncoder

/**
 * Every member sits in the companion object, so callers use them as static helpers and the class
 * itself holds no instance state.
 */
class HttpUrlUtils {
    companion object {
        val WEB_VIEW_FAILURE_URL = "about:blank" //WebView解析失败的URL
        //判断是否已经获取到请求服务器的根目录链接
        var ALREADY_GET_BANG_SERVER_URL: Boolean = false

        //顿吧服务器根地址在线获取的一个key
        val BANG_SERVER_URL_ONLIN_KEY = "bang_server_url_onlin_key"
        //顿吧服务器地址缓存起来
        var BANG_SERVER_URL_ONLIN = ""



        /**
         * 顿吧服务器参数的url描述
         * @return
         */
        fun getBaseUrl(): String {
            // The root and the API path are joined with no separator added, so any slash between
            // them must come from the constants or the online value.
            return getDuiaBangBaseServerUrl() + Constants.DUIABANG_API
        }

        /**
         * 顿吧服务器参数的app描述
         * @return
         */
        fun getBaseUrl_APP(): String {
            return getDuiaBangBaseServerUrl() + Constants.DUIABANG_APP
        }

        /**
         * 返回顿啦的根目录链接
         */
        fun getDuiaBangBaseServerUrl(): String {
            // After the first call the cached value is returned even if the online config changes
            // later; setting ALREADY_GET_BANG_SERVER_URL back to false forces the lookup to run
            // again.
            if (!ALREADY_GET_BANG_SERVER_URL) {
                //获取保存在本地的在线配置链接
                val bangServerUrlOnlinKey = OnlineConfigManager.getInstance().getConfigValue(ApplicationHelper.mAppContext, BANG_SERVER_URL_ONLIN_KEY)
                //先判断是否获取到在线配置的链接，如果有则以在线配置链接代替
                //如果没有的话就用本地的链接
                if (TextUtils.isEmpty(bangServerUrlOnlinKey)) {
                    // If API_ENV matches none of the three environments, BANG_SERVER_URL_ONLIN
                    // keeps its previous value, and the flag below is still set.
                    if (ApiEnvHelper.API_ENV.equals(ApiEnvHelper.API_ENVRIONMENT_RELEASE)) {
                        BANG_SERVER_URL_ONLIN = Constants.API_SERVER_URL
                    } else if (ApiEnvHelper.API_ENV.equals(ApiEnvHelper.API_ENVRIONMENT_TEST)) {
                        BANG_SERVER_URL_ONLIN = Constants.API_SERVER_URL_TEST
                    } else if (ApiEnvHelper.API_ENV.equals(ApiEnvHelper.API_ENVRIONMENT_RDTEST)) {
                        BANG_SERVER_URL_ONLIN = Constants.API_SERVER_URL_READY
                    }
                } else {
                    // The online value is used as is, with no check for a scheme or a trailing
                    // slash.
                    BANG_SERVER_URL_ONLIN = bangServerUrlOnlinKey
                }
                ALREADY_GET_BANG_SERVER_URL = true
            }

            return BANG_SERVER_URL_ONLIN
        }


        /**
         * 检查链接是否是一个完成的链接，缺少开头的http则拼上
         * 当然如果缺少其他的东西是不会检查出来的
         * @param url
         * @return
         */
        fun checkStartHttpUrl(url: String): String {
            var newUrl = url
            val stringBuilder = StringBuffer()
            if (!newUrl.startsWith("http://") && !newUrl.startsWith("https://")) {
                //不存在，默认给个http
                stringBuilder.append("http://").append(newUrl)
                newUrl = stringBuilder.toString()
            }
            return newUrl
        }

        /**
         * 检查TU的url,并完成它
         * @param tuUrl
         * @return
         */
        fun checkTuUrlIsCompleteAlsoCompletion(tuUrl: String?): String {
            val newTuUrl: String
            var tempTuUrl: String? = tuUrl
            // Both null and "" give an empty result without any encoding.
            if (TextUtils.isEmpty(tuUrl)) {
                newTuUrl = ""
            } else {
                // A "http" prefix also matches "https", so only relative paths such as
                // "/img/1.png" get the TU server root prepended.
                val startsWithHttp = tempTuUrl?.startsWith("http")
                if (startsWithHttp != null) {
                    if (!startsWithHttp) {
                        //完成截取的链接,如果不完整的就拼接对吧的TU的地址
                        tempTuUrl = completionTuRelativePathUrl(tempTuUrl)
                    }
                } else {
                    tempTuUrl = ""
                }

                //因为客户传过来的链接中带有中文，准备在这个地方去处理一下
                newTuUrl = replaceChineseEncode(tempTuUrl)
            }
            return newTuUrl
        }

        /**
         * url中包含中文，需要自己去处理一下，不然请求的时候回报
         * Unicode,发现其实是utf-8编码，只是没有翻译过来
         * 这个只是utf-8版本的
         * @param url
         */
        fun replaceChineseEncode(url: String?): String {
            var url = url
            if (url == null) {
                return ""
            }

            // 将+ 替换成 %20 不然会在解码是遗漏不能解析
            try {
                // URLEncoder uses form encoding, which writes spaces as '+'. Turning them into %20
                // means "a b" comes out as "a%20b". A literal '+' in the input is already %2B and
                // is left alone, and a character such as 中 becomes its UTF-8 bytes, %E4%B8%AD.
                url = URLEncoder.encode(url, "utf-8").replace("\\+".toRegex(), "%20")
            } catch (e: UnsupportedEncodingException) {
                // If encoding fails, url still holds the original input, and the delimiter steps
                // below run on it unchanged.
                e.printStackTrace()
            }

            url = url!!.replace("%3A".toRegex(), ":")
            url = url.replace("%2F".toRegex(), "/")
            url = url.replace("%3F".toRegex(), "?")
            url = url.replace("%3D".toRegex(), "=")
            url = url.replace("%40".toRegex(), "@")
            return url
        }

        /**
         * url解码
         * @param url
         * @return
         */
        fun replaceChineseDecode(url: String?): String {
            // A null input is treated as "", so the decode step always receives a non-null string.
            var url = url ?: ""
            //还原原链接，不能把 + 直接替换成%20,不然解码时又会遗漏 +
            try {
                // The %20 escapes are turned back into '+' so URLDecoder reads them as spaces
                // ("a%20b" becomes "a+b" and then "a b"), and the delimiters are re-escaped only
                // to decode back to themselves. A literal '+' in the input also decodes to a
                // space. Only UnsupportedEncodingException is caught here, so a malformed escape
                // such as a lone '%' makes URLDecoder throw IllegalArgumentException to the
                // caller.
                url = URLDecoder.decode(
                        url.replace("%20".toRegex(), "\\+")
                                .replace(":".toRegex(), "%3A")
                                .replace("/".toRegex(), "%2F")
                                .replace("\\?".toRegex(), "%3F")
                                .replace("=", "%3D")
                                .replace("@", "%40"),
                        "utf-8"
                )

            } catch (e: UnsupportedEncodingException) {
                e.printStackTrace()
            }

            return url
        }


        /**
         * 完成TU部分不完整的链接
         * @return
         */
        private fun completionTuRelativePathUrl(relativePathUrl: String?): String {
            var newRelativePathUrl = relativePathUrl
            if (newRelativePathUrl?.startsWith("/") == true) {
                newRelativePathUrl = newRelativePathUrl
            }
            val stringBuilder = StringBuffer()
            // Root and path are joined directly. StringBuffer.append writes a null path as the
            // text "null".
            stringBuilder.append(tuBaseUrl).append(newRelativePathUrl)
            return stringBuilder.toString()
        }


        /**
         * TU服务器地址
         * @return
         */
        val tuBaseUrl: String
            get() {
                // The release constant is the default, so an unmatched environment behaves like
                // release. The value is recomputed on every read, without caching; the other
                // environment getters below follow the same pattern.
                var baseUrl = Constants.API_SERVER_TU_URL
                if (ApiEnvHelper.API_ENV.equals(ApiEnvHelper.API_ENVRIONMENT_RELEASE)) {
                    baseUrl = Constants.API_SERVER_TU_URL
                } else if (ApiEnvHelper.API_ENV.equals(ApiEnvHelper.API_ENVRIONMENT_TEST)) {
                    baseUrl = Constants.API_SERVER_URL_TU_TEST
                } else if (ApiEnvHelper.API_ENV.equals(ApiEnvHelper.API_ENVRIONMENT_RDTEST)) {
                    baseUrl = Constants.API_SERVER_URL_TU_READY
                }

                return baseUrl
            }

        /**
         * 题库服务器地址
         * @return
         */
        val tiKuBaseUrl: String
            get() {
                var baseUrl = Constants.API_SERVER_TIKU_URL
                if (ApiEnvHelper.API_ENV == ApiEnvHelper.API_ENVRIONMENT_RELEASE) {
                    baseUrl = Constants.API_SERVER_TIKU_URL
                } else if (ApiEnvHelper.API_ENV == ApiEnvHelper.API_ENVRIONMENT_TEST) {
                    baseUrl = Constants.API_SERVER_TIKU_TEST
                } else if (ApiEnvHelper.API_ENV == ApiEnvHelper.API_ENVRIONMENT_RDTEST) {
                    baseUrl = Constants.API_SERVER_TIKU_READY
                }

                return baseUrl

            }


        /**
         * duia版本的切换链接
         */
        val duiaUrl: String
            get() {
                var duiaPageUrl = Constants.DUIA_URL
                if (ApiEnvHelper.API_ENV == ApiEnvHelper.API_ENVRIONMENT_RELEASE) {
                    duiaPageUrl = Constants.DUIA_URL
                } else if (ApiEnvHelper.API_ENV == ApiEnvHelper.API_ENVRIONMENT_TEST) {
                    duiaPageUrl = Constants.DUIA_URL_TEST
                } else if (ApiEnvHelper.API_ENV == ApiEnvHelper.API_ENVRIONMENT_RDTEST) {
                    duiaPageUrl = Constants.DUIA_URL_RDTEST
                }
                return duiaPageUrl
            }

        /**
         * Unlike the neighbouring getters this is a plain function, but it makes the same
         * release-by-default, per-call choice.
         */
        fun getKeTang(): String {
            var duiaPageUrl = Constants.DUIAKETANG_URL
            if (ApiEnvHelper.API_ENV == ApiEnvHelper.API_ENVRIONMENT_RELEASE) {
                duiaPageUrl = Constants.DUIAKETANG_URL
            } else if (ApiEnvHelper.API_ENV == ApiEnvHelper.API_ENVRIONMENT_TEST) {
                duiaPageUrl = Constants.DUIAKETANG_URL_TEST
            } else if (ApiEnvHelper.API_ENV == ApiEnvHelper.API_ENVRIONMENT_RDTEST) {
                duiaPageUrl = Constants.DUIAKETANG_URL_RDTEST
            }
            return duiaPageUrl
        }

        /**
         * duia课程不需要登录链接
         */
        val duiaNoLoginUrl: String
            get() {
                var duiaSaleNoLoginUrl = Constants.DUIA_NO_LOGIN_URL
                if (ApiEnvHelper.API_ENV == ApiEnvHelper.API_ENVRIONMENT_RELEASE) {
                    duiaSaleNoLoginUrl = Constants.DUIA_NO_LOGIN_URL
                } else if (ApiEnvHelper.API_ENV == ApiEnvHelper.API_ENVRIONMENT_TEST) {
                    duiaSaleNoLoginUrl = Constants.DUIA_NO_LOGIN_URL_TEST
                } else if (ApiEnvHelper.API_ENV == ApiEnvHelper.API_ENVRIONMENT_RDTEST) {
                    duiaSaleNoLoginUrl = Constants.DUIA_NO_LOGIN_URL_RDTEST
                }
                return duiaSaleNoLoginUrl
            }

        /**
         * 顿吧课程不需要登录的链接
         * @return
         */
        val duiaBangNoLoginUrl: String
            get() {
                // This reads the cached root, so it depends on the first getDuiaBangBaseServerUrl
                // result, including any online override.
                val bangBaseServerUrl = getDuiaBangBaseServerUrl()
                //如果地址是顿吧的地址，则用顿吧的地址，不然就用顿啦的
                return if (!bangBaseServerUrl.contains(".duiabang.")) {
                    duiaNoLoginUrl
                } else {
                    var barNoLoginUrl = Constants.DUIA_BANG_NO_LOGIN_URL
                    if (ApiEnvHelper.API_ENV == ApiEnvHelper.API_ENVRIONMENT_RELEASE) {
                        barNoLoginUrl = Constants.DUIA_BANG_NO_LOGIN_URL
                    } else if (ApiEnvHelper.API_ENV == ApiEnvHelper.API_ENVRIONMENT_TEST) {
                        barNoLoginUrl = Constants.DUIA_BANG_NO_LOGIN_URL_TEST
                    } else if (ApiEnvHelper.API_ENV == ApiEnvHelper.API_ENVRIONMENT_RDTEST) {
                        barNoLoginUrl = Constants.DUIA_BANG_NO_LOGIN_URL_RDTEST
                    }
                    barNoLoginUrl
                }
            }
    }

}

/*
 * String helpers used by the WebView client: they classify links by substring or regex and turn
 * every "http:" into "https:".
 */
package com.pl.icc.integrity.webview

import kotlin.text.Regex

private val NEWS_REGEX = Regex("news/\\d+/webview")

fun String.checkUrlIsNewsLink() = this.contains(NEWS_REGEX)

fun String.checkUrlIsMailLink() = this.contains("mailto:")

fun String.checkUrlIsPhoneLink() = this.contains("tel:")

fun String.setSchemeHTTPS(): String = this.replace("http:", "https:")

fun String.checkSchemeHTTP(): Boolean = this.contains("http:")

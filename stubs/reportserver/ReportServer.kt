/* Stand-in for the report API server that ApiManager posts to (the real one can't be had here): a small JDK HttpServer. */
package reportserver

import com.google.gson.Gson
import com.google.gson.JsonObject
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.net.InetAddress
import java.net.InetSocketAddress

/**
 * Takes the posts to /report and /question on this machine, keeps and prints each one, and answers
 * the Result JSON: success, or NO_NAME / NO_TEXT for a missing name or text.
 */
class ReportServer(port: Int) {

    private val gson = Gson()
    private val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0)

    /** Each post as "path body", in the order received. */
    val received: MutableList<String> = java.util.Collections.synchronizedList(mutableListOf())

    val port: Int get() = server.address.port

    init {
        server.createContext("/report") { answer(it) }
        server.createContext("/question") { answer(it) }
    }

    fun start() = apply { server.start() }

    fun stop() = server.stop(0)

    private fun answer(exchange: HttpExchange) {
        val body = exchange.requestBody.reader().readText()
        received += "${exchange.requestURI.path} $body"
        println("ReportServer received ${exchange.requestURI.path}: $body")
        val post = gson.fromJson(body, JsonObject::class.java)
        val errors = listOf("name" to "NO_NAME", "text" to "NO_TEXT")
                .filter { (key, _) -> post?.get(key)?.asString.isNullOrEmpty() }
                .map { it.second }
        val answer = gson.toJson(mapOf("success" to errors.isEmpty(), "errors" to errors)).toByteArray()
        exchange.responseHeaders.add("Content-Type", "application/json")
        exchange.sendResponseHeaders(200, answer.size.toLong())
        exchange.responseBody.use { it.write(answer) }
    }
}

/** Starts the server on the port given (8080 if none) until the process is stopped. */
fun main(args: Array<String>) {
    val server = ReportServer(args.firstOrNull()?.toInt() ?: 8080).start()
    println("ReportServer listening on http://localhost:${server.port}/")
}

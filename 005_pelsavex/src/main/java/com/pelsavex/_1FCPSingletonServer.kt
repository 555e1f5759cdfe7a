package com.pelsavex

import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.HttpURLConnection
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URI
import java.net.URLDecoder
import java.net.URLEncoder
import java.nio.charset.StandardCharsets

/**
 * The single-instance server: the first launch holds a port on this machine; a second launch
 * finds it taken and hands its files to the first through activeWindow() and openFiles().
 * The port is the system property xxtcolorpicker.singleton.port (46960 by default).
 */
private fun singletonPort(): Int = Integer.getInteger("xxtcolorpicker.singleton.port", 46960)

abstract class _1FCPSingletonServer {
    /** Not started; creating it throws when another instance holds the port. */
    val server: HttpServer = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), singletonPort()), 0)

    init {
        server.createContext("/activeWindow") { exchange ->
            activeWindow()
            exchange.sendResponseHeaders(204, -1)
            exchange.close()
        }
        server.createContext("/openFiles") { exchange ->
            val body = String(exchange.requestBody.readBytes(), StandardCharsets.UTF_8)
            val files = body.lines().filter { it.isNotEmpty() }
                .map { File(URLDecoder.decode(it, StandardCharsets.UTF_8)) }
            openFiles(files.toTypedArray())
            exchange.sendResponseHeaders(204, -1)
            exchange.close()
        }
    }

    abstract fun activeWindow()
    abstract fun openFiles(files: Array<File>)
}

private fun post(path: String, body: String) {
    val conn = URI("http://127.0.0.1:${singletonPort()}$path").toURL().openConnection() as HttpURLConnection
    conn.requestMethod = "POST"
    conn.doOutput = true
    conn.outputStream.use { it.write(body.toByteArray(StandardCharsets.UTF_8)) }
    if (conn.responseCode !in 200..299) throw java.io.IOException("singleton server answered ${conn.responseCode}")
    conn.disconnect()
}

/** Asks the running instance to bring its window to the front. */
fun activeWindow() = post("/activeWindow", "")

/** Hands the files, made absolute, to the running instance. */
fun openFiles(files: Array<File>) =
    post("/openFiles", files.joinToString("\n") { URLEncoder.encode(it.absolutePath, StandardCharsets.UTF_8) })

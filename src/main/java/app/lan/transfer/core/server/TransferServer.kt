package app.lan.transfer.core.server

import android.app.Activity
import android.content.Context
import android.net.wifi.WifiManager
import android.util.Log
import app.util.ToastUtil
import com.elrivia.sssjzkx.MainApplication
import java.io.IOException
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.ServerSocket
import java.net.Socket
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/**
 * The LAN link between the two phones. The sending phone listens on its own address at [PORT]; the
 * receiving phone scans its QR code, connects and sends one line, its own address. The sender
 * answers with one line (the type given to showContent, 2 = go on), and then sends the files to
 * that address at [DATA_PORT], where the receiver listens (TransferProgressActivity).
 */
object TransferServer {
    const val PORT = 28640
    const val DATA_PORT = 28641

    /** This phone's LAN address, as findAddress found it. */
    var address = ""
    private var server: ServerSocket? = null
    private var peer: Socket? = null
    private var worker: ExecutorService? = null
    private var listener: ServerListener? = null

    interface ServerListener {
        fun onServerReady()
        fun onContent(content: String)
        fun onSendFinished()
    }

    /** Closes what an earlier share left open. */
    fun closeEarlier() = close()

    /** Finds this phone's LAN address. */
    fun findAddress() {
        address = localAddress(MainApplication.CONTEXT)
    }

    /** The socket the receiver connects to. */
    fun createServer() {
        server = ServerSocket()
    }

    /** Its port may be taken again right after an earlier share closed it. */
    fun allowPortReuse() {
        server?.reuseAddress = true
    }

    /** Binds it to this phone's address. */
    fun bind() {
        try {
            server?.bind(InetSocketAddress(address, PORT))
        } catch (e: IOException) {
            Log.w("TransferServer", "bind $address", e)
            ToastUtil.show("无法建立连接，请检查WiFi")
        }
    }

    /** The thread that waits for the receiver and talks to it. */
    fun startWorker() {
        worker = Executors.newSingleThreadExecutor()
    }

    /**
     * Waits for the receiver; what it sends (its address) goes to onContent on the worker thread.
     */
    fun startServer(activity: Activity, listener: ServerListener) {
        this.listener = listener
        val socket = server ?: return
        activity.runOnUiThread { listener.onServerReady() }
        worker?.execute {
            try {
                val accepted = socket.accept()
                peer = accepted
                accepted.getInputStream().bufferedReader().readLine()?.let { listener.onContent(it) }
            } catch (e: IOException) {
                Log.w("TransferServer", "accept", e)
            }
        }
    }

    /**
     * Shows who connected and answers the receiver with [type]; once the answer is sent, both
     * sides have agreed and onSendFinished runs on the main thread.
     */
    fun Activity.showContent(content: String, type: Int) {
        ToastUtil.show("已连接 $content")
        val socket = peer ?: return
        worker?.execute {
            try {
                socket.getOutputStream().apply { write("$type\n".toByteArray()); flush() }
                socket.close()
            } catch (e: IOException) {
                Log.w("TransferServer", "answer", e)
            }
            runOnUiThread { listener?.onSendFinished() }
        }
    }

    /**
     * The receiving side of the handshake: sends [ownAddress] to the sender at [host] and waits
     * for its answer; true when the sender agreed.
     */
    fun connect(host: String, ownAddress: String): Boolean {
        val socket = dial(host, PORT, 3) ?: return false
        return socket.use {
            try {
                it.soTimeout = 15000
                it.getOutputStream().apply { write("$ownAddress\n".toByteArray()); flush() }
                it.getInputStream().bufferedReader().readLine() == "2"
            } catch (e: IOException) {
                false
            }
        }
    }

    /** Connects to [host]:[port], trying [tries] times, 300 ms apart; null if none worked. */
    fun dial(host: String, port: Int, tries: Int): Socket? {
        repeat(tries) {
            try {
                return Socket().apply { connect(InetSocketAddress(host, port), 3000) }
            } catch (e: IOException) {
                Thread.sleep(300)
            }
        }
        return null
    }

    /** This phone's address on the WiFi it is connected to. */
    fun localAddress(context: Context): String {
        val wifi = context.applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager
        val ip = wifi.connectionInfo.ipAddress
        return InetAddress.getByAddress(ByteArray(4) { (ip shr (it * 8)).toByte() }).hostAddress ?: ""
    }

    /** Ends the share: the server, the receiver's socket and the worker. */
    fun close() {
        server?.close()
        peer?.close()
        worker?.shutdownNow()
        server = null
        peer = null
        worker = null
        listener = null
    }
}

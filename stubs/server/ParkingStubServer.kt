// Stand-in for the parking back end (services parking/, notification/, crm/, crm-v2/, gateway/,
// dmdc/ in AuthRetrofitClient) and its OAuth2 sign-in service (auth/), which cannot be reached
// here. One JDK HttpServer serves every path of AppAPI under each service prefix, keeps its state
// in memory and starts from seed.json beside this file (users and their stations with prices,
// registered vehicles, a few transactions, notifications, report reasons, plate colours, vehicle
// types, the app version, its download link relative to this server). Envelope:
// {"mess":{"code","description"},"data"}; code 1 is success.
//
// Tests start it in-process: ParkingStubServer.start(port) (TestSupport does so at the port of
// R.string.server_url), ParkingStubServer.reset() reloads the seed and stop() closes the port, as
// a server that is down. Alone:
//   mvn -B -q test-compile exec:java -Dexec.mainClass=com.ralvano.parking.stub.ParkingStubServer -Dexec.classpathScope=test
// (port from src/main/res/values/config.xml's server_url, or -Dparking.stub.port=N).
//
// Tokens are JWT-shaped (HS256) with the claims UserModel reads; they live accessTokenSeconds /
// refreshTokenSeconds (static vars). A missing, forged or expired Bearer token gets HTTP 401.
//
// Extra call, for runs and tests only (no token): POST /bank/qr-paid with the form fields transId
// or plateNumber marks that open QR order (or the plate's latest open one) paid, as the bank
// would; ParkingStubServer.markQrPaid(transId, plateNumber) does the same in-process.
package com.ralvano.parking.stub

import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.ralvano.parking.data.network.request.CheckOutRequest
import com.ralvano.parking.data.network.request.CheckinRequest
import com.ralvano.parking.data.network.request.DataVehicleRequest
import com.ralvano.parking.data.network.request.ImageVehicleRequest
import com.ralvano.parking.data.network.request.ListDataParkingRequest
import com.ralvano.parking.data.network.request.PaidMoneyRequest
import com.ralvano.parking.data.network.request.PayWaitRequest
import com.ralvano.parking.data.network.request.PaymentTMRequest
import com.ralvano.parking.data.network.request.QRStatusRequest
import com.ralvano.parking.data.network.request.ReportRequest
import com.ralvano.parking.data.network.request.StatisticRequest
import com.ralvano.parking.data.network.response.AppUpdateResponse
import com.ralvano.parking.data.network.response.MessageResponse
import com.ralvano.parking.data.network.response.Notification
import com.ralvano.parking.data.network.response.StationModel
import com.ralvano.parking.model.CheckinModel
import com.ralvano.parking.model.CheckoutModel
import com.ralvano.parking.model.ColorVehicleModel
import com.ralvano.parking.model.ImageVehicleModel
import com.ralvano.parking.model.PaidMoneyModel
import com.ralvano.parking.model.PayWaitModel
import com.ralvano.parking.model.PaymentTMModel
import com.ralvano.parking.model.QRStatusModel
import com.ralvano.parking.model.ReasonReportModel
import com.ralvano.parking.model.RefreshQRModel
import com.ralvano.parking.model.ReportModel
import com.ralvano.parking.model.StatisticModel
import com.ralvano.parking.model.VehicleModel
import com.ralvano.parking.model.VehicleParkingModel
import com.ralvano.parking.model.VehicleListModel
import com.ralvano.parking.model.VehicleReportModel
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.io.ByteArrayOutputStream
import java.io.File
import java.net.InetSocketAddress
import java.net.URI
import java.net.URLDecoder
import java.security.MessageDigest
import java.security.SecureRandom
import java.text.SimpleDateFormat
import java.util.Base64
import java.util.Date
import java.util.zip.CRC32
import java.util.zip.DeflaterOutputStream
import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec

object ParkingStubServer {
    /** Token lifetimes; reset() sets them back to 300 s / 3600 s. */
    @JvmStatic var accessTokenSeconds = 300L
    @JvmStatic var refreshTokenSeconds = 3600L
    /** The version the server reports (seeded from appVersion; tests may replace it). */
    @JvmStatic lateinit var appVersion: AppUpdateResponse

    private const val CLIENT_ID = "mobile_app_tpv_public"
    private const val NO_DATA = "[CODE-5] Không có dữ liệu thỏa mãn"
    private val SERVICES = setOf("parking", "notification", "crm", "crm-v2", "gateway", "dmdc")
    private val gson = Gson()
    private val secret = ByteArray(32).also { SecureRandom().nextBytes(it) }
    private var server: HttpServer? = null

    // --- seed and state -------------------------------------------------------------------------
    private class User(val username: String, val password: String, val name: String, val given_name: String?,
        val family_name: String?, val email: String?, val staff_id: String?, val partner_code: String?,
        val phone_number_ctv: String?, val roles: List<String>, val stations: List<Long>)
    private class Price(val blockTime: Int, val blockPrice: Long, val priceIncrease: Long, val blockIncrease: Int, val maxIncrease: Long)
    private class Station(val lotsId: Long, val lotsCode: String, val lotsName: String, val cashPayment: Long, val payLater: Boolean,
        val delayTime: Long?, val autoExtends: Boolean?, val note: String?, val prices: Map<String, Price>,
        val companyName: String?, val taxCode: String?, val invoiceUrl: String?)
    private class Reg(val vehicleId: Long, val custId: Long, val contractId: Long, val plateNumber: String, val plateTypeCode: String,
        val carType: Long, val vehicleTypeId: Long, val seatNumber: Long, val epc: String?, val status: Long)
    private class SeedTx(val lotsId: Long, val plateNumber: String, val plateTypeCode: String, val carType: Long, val quantity: Int,
        val paidAfter: Long, val minutesAgo: Long, val inPay: String?, val photo: Boolean, val note: String?, val leftMinutesAgo: Long?)
    private class Seed(val users: List<User>, val stations: List<Station>, val vehicles: List<Reg>, val transactions: List<SeedTx>,
        val notifications: Map<String, List<Notification>>, val reasons: List<ReasonReportModel>,
        val colors: List<ColorVehicleModel>, val vehicleTypes: List<VehicleListModel>, val appVersion: AppUpdateResponse)

    /** status: 1 checked in but unpaid, 2 parked, 3 left. Payments: ETC, QR, TM (cash), SLOW (pay later). */
    private class Tx(val id: Long, val lotsId: Long, val plate: String, val plateTypeCode: String, val carType: Long,
        val epc: String?, val transType: String, val paidAfter: Long, val quantity: Int, val blocks: Int, val checkIn: Long,
        val estOut: Long?, var status: Long, val inAmount: Long, var inPay: String?, val note: String?, val pathImg: String?) {
        var outAmount: Long? = null; var outPay: String? = null; var checkOut: Long? = null
    }
    /** A QR payment order: state 0 open, 1 paid, 2 replaced by a refreshed one. */
    private class Order(val transId: String, val tx: Tx, val checkout: Boolean, val amount: Long, val at: Long) { var state = 0 }

    private lateinit var seed: Seed
    private val txs = mutableListOf<Tx>()
    private val orders = mutableMapOf<String, Order>()
    private val images = mutableMapOf<String, String>()
    /** The violation reports received since the last reset(). */
    val reports = mutableListOf<ReportRequest>()
    private var nextId = 1000L

    /** Reloads stubs/server/seed.json; drops all else. */
    @JvmStatic @Synchronized fun reset() {
        seed = gson.fromJson(File("stubs/server/seed.json").readText(), Seed::class.java)
        appVersion = seed.appVersion
        accessTokenSeconds = 300L
        refreshTokenSeconds = 3600L
        txs.clear(); orders.clear(); images.clear(); reports.clear(); nextId = 1000L
        val now = System.currentTimeMillis()
        for (s in seed.transactions) {
            val price = price(station(s.lotsId)!!, s.carType)!!
            val checkIn = now - s.minutesAgo * 60_000
            val blocks = blocksFor(s.quantity, price)
            val path = if (s.photo) "img/${nextId}.png".also { images[it] = png(s.plateNumber, 32) } else null
            val reg = seed.vehicles.find { it.plateNumber == s.plateNumber }
            val tx = Tx(nextId++, s.lotsId, s.plateNumber, s.plateTypeCode, s.carType, reg?.epc, if (reg?.epc != null) "ETC" else "MTC",
                s.paidAfter, s.quantity, blocks, checkIn, if (s.paidAfter == 0L) checkIn + blocks * price.blockTime * 3_600_000L else null,
                2, if (s.paidAfter == 0L) fee(price, blocks) else 0, s.inPay, s.note, path)
            s.leftMinutesAgo?.let { tx.status = 3; tx.checkOut = now - it * 60_000; tx.outAmount = owed(tx, tx.checkOut!!); tx.outPay = "TM".takeIf { tx.outAmount!! > 0 } }
            txs += tx
        }
    }

    @JvmStatic @Synchronized fun start(port: Int) {
        if (server != null) return
        reset()
        server = HttpServer.create(InetSocketAddress("127.0.0.1", port), 0).apply {
            createContext("/") { ex -> handle(ex) }
            start()
        }
    }

    @JvmStatic @Synchronized fun stop() {
        server?.stop(0)
        server = null
    }

    @JvmStatic fun main(args: Array<String>) {
        val port = System.getProperty("parking.stub.port")?.toInt() ?: Regex("""name="server_url"[^>]*>https?://[^:/]+:(\d+)""")
            .find(File("src/main/res/values/config.xml").readText())!!.groupValues[1].toInt()
        start(port)
        println("Parking stand-in server on http://127.0.0.1:$port/")
    }

    /** Marks the open QR order [transId], or the latest open one of [plateNumber], paid by QR. */
    @JvmStatic @Synchronized fun markQrPaid(transId: String?, plateNumber: String?): Boolean {
        val order = orders[transId] ?: orders.values.lastOrNull { it.tx.plate == plateNumber?.uppercase() && it.state == 0 }
        if (order == null || order.state != 0) return false
        settle(order, "QR")
        return true
    }

    // --- HTTP -----------------------------------------------------------------------------------
    private class Reply(val status: Int, val body: Any?)
    private fun ok(data: Any?) = Reply(200, mapOf("mess" to MessageResponse(1, "Thành công"), "data" to data))
    private fun fail(code: Int, description: String) = Reply(200, mapOf("mess" to MessageResponse(code, description)))

    @Synchronized private fun handle(ex: HttpExchange) {
        val reply = try {
            val parts = ex.requestURI.path.trim('/').split('/')
            val body = ex.requestBody.readBytes().toString(Charsets.UTF_8)
            when {
                parts[0] == "auth" && parts.getOrNull(1) == "token" && ex.requestMethod == "POST" -> token(form(body))
                parts[0] == "bank" && parts.getOrNull(1) == "qr-paid" && ex.requestMethod == "POST" -> {
                    val f = form(body)
                    if (markQrPaid(f["transId"], f["plateNumber"])) ok(null) else fail(404, "Không có giao dịch QR đang chờ")
                }
                parts[0] in SERVICES -> {
                    val user = bearerUser(ex.requestHeaders.getFirst("Authorization"))
                    if (user == null) Reply(401, mapOf("error" to "invalid_token", "error_description" to "Phiên đăng nhập đã hết hạn"))
                    else route(user, ex.requestMethod, parts.drop(1).joinToString("/"), ex.requestURI.rawQuery, body)
                }
                else -> Reply(404, mapOf("error" to "not_found"))
            }
        } catch (e: Exception) {
            Reply(500, mapOf("mess" to MessageResponse(500, "Lỗi máy chủ: ${e.message}")))
        }
        val bytes = gson.toJson(reply.body).toByteArray()
        ex.responseHeaders.add("Content-Type", "application/json; charset=utf-8")
        ex.sendResponseHeaders(reply.status, bytes.size.toLong())
        ex.responseBody.use { it.write(bytes) }
    }

    private fun form(body: String): Map<String, String> = body.split('&').filter { '=' in it }
        .associate { URLDecoder.decode(it.substringBefore('='), "UTF-8") to URLDecoder.decode(it.substringAfter('='), "UTF-8") }

    private inline fun <reified T> read(body: String): T = gson.fromJson(body.ifBlank { "{}" }, T::class.java)

    private fun route(user: User, method: String, path: String, query: String?, body: String): Reply {
        val seg = path.split('/')
        return when {
            method == "GET" && path == "stations" -> ok(mapOf("count" to user.stations.size,
                "listData" to user.stations.mapNotNull { station(it) }.map { stationModel(it) }))
            method == "GET" && seg.size == 3 && seg[0] == "stations" && seg[2] == "pay-later" -> payLater(user, seg[1].toLong())
            method == "GET" && path == "app-version" -> ok(appVersion.copy(linkDownload = appVersion.linkDownload?.let {
                URI("http://${server!!.address.hostString}:${server!!.address.port}/").resolve(it).toString() }))
            method == "POST" && path == "vehicles/search" -> vehicleData(read(body))
            method == "GET" && seg.size == 3 && path.startsWith("vehicles/epc/") -> vehicleReport(seg[2])
            method == "POST" && path == "fee" -> quote(user, read(body))
            method == "POST" && path == "checkin" -> checkIn(user, read(body))
            method == "POST" && path == "checkout" -> checkOut(user, read(body))
            method == "POST" && path == "qr/status" -> qrStatus(read(body))
            method == "POST" && path == "qr/refresh" -> refreshQr(read(body))
            method == "POST" && path == "payments/cash" -> payCash(read(body))
            method == "POST" && path == "payments/later" -> payLaterPhoto(read(body))
            method == "POST" && path == "transactions/search" -> list(user, read(body))
            method == "GET" && seg.size == 2 && seg[0] == "transactions" ->
                txs.find { it.id == seg[1].toLongOrNull() }?.let { ok(vehicleOf(it)) } ?: fail(5, NO_DATA)
            method == "POST" && path == "images" -> read<ImageVehicleRequest>(body).pathImg.let { p ->
                images[p.orEmpty()]?.let { ok(ImageVehicleModel(p, it)) } ?: fail(5, "Không có ảnh phương tiện") }
            method == "POST" && path == "statistics" -> statistic(user, read(body))
            method == "GET" && path == "notifications" -> notifications(user, query)
            method == "PUT" && seg.size == 2 && seg[0] == "notifications" -> {
                val n = seed.notifications[user.username]?.find { it.notificationMsgId == seg[1].toLongOrNull() }
                n?.let { it.viewStatus = (JsonParser.parseString(body).asJsonObject["viewStatus"]?.asInt ?: 1); ok(null) }
                    ?: fail(5, NO_DATA)
            }
            method == "GET" && path == "report-reasons" -> ok(seed.reasons)
            method == "GET" && path == "vehicle-colors" -> ok(seed.colors)
            method == "GET" && path == "vehicle-types" -> ok(mapOf("listData" to seed.vehicleTypes, "count" to seed.vehicleTypes.size))
            method == "POST" && path == "reports" -> report(read(body))
            else -> Reply(404, mapOf("mess" to MessageResponse(404, "Không tìm thấy $method /$path")))
        }
    }

    // --- sign-in --------------------------------------------------------------------------------
    private fun b64(bytes: ByteArray) = Base64.getUrlEncoder().withoutPadding().encodeToString(bytes)
    private fun sign(text: String) = b64(Mac.getInstance("HmacSHA256").apply { init(SecretKeySpec(secret, "HmacSHA256")) }.doFinal(text.toByteArray()))

    private fun jwt(user: User, typ: String, seconds: Long): String {
        val now = System.currentTimeMillis() / 1000
        val claims = mapOf("exp" to now + seconds, "iat" to now, "jti" to "${System.nanoTime()}", "typ" to typ, "azp" to CLIENT_ID,
            "sub" to user.username, "name" to user.name, "preferred_username" to user.username, "given_name" to user.given_name,
            "family_name" to user.family_name, "email" to user.email, "staff_id" to user.staff_id, "partner_code" to user.partner_code,
            "phone_number_ctv" to user.phone_number_ctv, "resource_access" to mapOf("crm" to mapOf("roles" to user.roles)))
        val head = b64("""{"alg":"HS256","typ":"JWT"}""".toByteArray()) + "." + b64(gson.toJson(claims).toByteArray())
        return head + "." + sign(head)
    }

    /** The user of a valid, unexpired token of the given type, or null. */
    private fun userOf(token: String?, typ: String): User? {
        val p = token?.split('.')?.takeIf { it.size == 3 && sign(it[0] + "." + it[1]) == it[2] } ?: return null
        val claims: JsonObject = JsonParser.parseString(String(Base64.getUrlDecoder().decode(p[1]))).asJsonObject
        if (claims["typ"].asString != typ || claims["exp"].asLong * 1000 <= System.currentTimeMillis()) return null
        return seed.users.find { it.username == claims["sub"].asString }
    }

    /**
     * Only the exact prefix "Bearer " is accepted here, while HTTP treats the scheme name
     * case-insensitively, so a header written "bearer …" gets 401.
     */
    private fun bearerUser(header: String?) = header?.takeIf { it.startsWith("Bearer ") }?.let { userOf(it.substring(7).trim(), "Bearer") }

    private fun token(f: Map<String, String>): Reply {
        if (f["client_id"] != CLIENT_ID) return Reply(401, mapOf("error" to "invalid_client", "error_description" to "Ứng dụng không hợp lệ"))
        val user = when (f["grant_type"]) {
            "password" -> seed.users.find { it.username == f["username"] && it.password == f["password"] }
                ?: return Reply(401, mapOf("error" to "invalid_grant", "error_description" to "Tên đăng nhập hoặc mật khẩu không đúng"))
            "refresh_token" -> userOf(f["refresh_token"], "Refresh")
                ?: return Reply(400, mapOf("error" to "invalid_grant", "error_description" to "Phiên đăng nhập đã hết hạn"))
            else -> return Reply(400, mapOf("error" to "unsupported_grant_type", "error_description" to "Kiểu cấp quyền không hỗ trợ"))
        }
        return Reply(200, mapOf("access_token" to jwt(user, "Bearer", accessTokenSeconds), "expires_in" to accessTokenSeconds,
            "refresh_token" to jwt(user, "Refresh", refreshTokenSeconds), "refresh_expires_in" to refreshTokenSeconds, "token_type" to "Bearer"))
    }

    // --- stations and prices --------------------------------------------------------------------
    private fun station(id: Long?) = seed.stations.find { it.lotsId == id }
    private fun userStation(user: User, id: Long?) = station(id)?.takeIf { it.lotsId in user.stations }
    private fun price(s: Station, carType: Long?) = s.prices[carType.toString()]

    private fun stationModel(s: Station) = price(s, 1)!!.let { p ->
        StationModel(s.lotsId, s.lotsCode, s.lotsName, 1, p.blockTime, p.blockPrice, p.priceIncrease, p.blockIncrease,
            p.maxIncrease, s.delayTime, s.autoExtends, s.note, s.cashPayment)
    }

    private fun payLater(user: User, stationId: Long): Reply {
        val s = userStation(user, stationId) ?: return fail(3, "Bãi đỗ không hợp lệ")
        return if (s.payLater) ok(MessageResponse(1, "Bãi đỗ cho phép thanh toán sau"))
        else fail(301, "${s.lotsName} không cho phép thanh toán sau")
    }

    /** Blocks of blockTime hours covering [hours]. */
    private fun blocksFor(hours: Int, p: Price) = maxOf(1, (hours + p.blockTime - 1) / p.blockTime)

    /**
     * Every block costs blockPrice; each block past the first blockIncrease ones adds priceIncrease,
     * the added amount capped at maxIncrease.
     */
    private fun fee(p: Price, blocks: Int) = blocks * p.blockPrice + minOf(p.maxIncrease, maxOf(0, blocks - p.blockIncrease) * p.priceIncrease)

    /** Blocks actually used up to [at] (at least one). */
    private fun usedBlocks(t: Tx, at: Long): Int {
        val blockMs = price(station(t.lotsId)!!, t.carType)!!.blockTime * 3_600_000L
        return maxOf(1L, (at - t.checkIn + blockMs - 1) / blockMs).toInt()
    }

    /** What a parked vehicle still owes if it leaves at [at]: the fee of the time used less what was paid. */
    private fun owed(t: Tx, at: Long) = maxOf(0, fee(price(station(t.lotsId)!!, t.carType)!!, usedBlocks(t, at)) - t.inAmount)

    private fun quote(user: User, r: PaidMoneyRequest): Reply {
        val s = userStation(user, r.lotsId) ?: return fail(3, "Bãi đỗ không hợp lệ")
        val p = price(s, r.vehicleType) ?: return fail(4, "Loại xe không hợp lệ")
        val blocks = blocksFor(r.blockNum ?: 1, p)
        return ok(PaidMoneyModel(fee(p, blocks), blocks))
    }

    // --- vehicles -------------------------------------------------------------------------------
    private fun fmt(ms: Long?) = ms?.let { SimpleDateFormat("dd/MM/yyyy HH:mm:ss").format(Date(it)) }
    private fun regOf(plate: String?, epc: String?) =
        seed.vehicles.find { !epc.isNullOrEmpty() && it.epc == epc } ?: seed.vehicles.find { it.plateNumber == plate }

    private fun vehicleOf(t: Tx): VehicleModel {
        val reg = regOf(t.plate, t.epc)
        val at = t.checkOut ?: System.currentTimeMillis()
        return VehicleModel(vehicleId = reg?.vehicleId, custId = reg?.custId, contractId = reg?.contractId, plateNumber = t.plate,
            vehicleTypeId = reg?.vehicleTypeId, status = reg?.status ?: 1, epc = t.epc, plateTypeCode = t.plateTypeCode,
            carType = t.carType, transType = t.transType, parkingStatus = t.status, parkingTransId = t.id, pathImg = t.pathImg,
            checkInTime = fmt(t.checkIn), estCheckOutTime = fmt(t.estOut), paidAmount = t.inAmount, paymentType = t.inPay,
            checkOutTime = fmt(at), paidAmountMore = if (t.status == 3L) 0 else owed(t, at), blockNumber = t.blocks,
            totalMoney = t.inAmount + (t.outAmount ?: 0), note = t.note, trueBlock = usedBlocks(t, at), paidAfter = t.paidAfter)
    }

    private fun vehicleData(r: DataVehicleRequest): Reply {
        val key = r.plateNumberOrEtag.trim()
        if (key.isEmpty()) return fail(5, NO_DATA)
        txs.find { it.status == 2L && (it.plate == key.uppercase() || it.epc == key) }?.let { return ok(vehicleOf(it)) }
        val reg = seed.vehicles.find { it.epc == key }
            ?: seed.vehicles.find { it.plateNumber == key.uppercase() && (r.plateTypeCode.isNullOrEmpty() || it.plateTypeCode == r.plateTypeCode) }
            ?: return fail(5, NO_DATA)
        return ok(VehicleModel(vehicleId = reg.vehicleId, custId = reg.custId, contractId = reg.contractId, plateNumber = reg.plateNumber,
            vehicleTypeId = reg.vehicleTypeId, seatNumber = reg.seatNumber, status = reg.status, activeStatus = reg.status.toString(),
            epc = reg.epc, plateTypeCode = reg.plateTypeCode, carType = reg.carType, transType = reg.epc?.let { "ETC" }))
    }

    private fun vehicleReport(epc: String): Reply {
        val v = seed.vehicles.find { it.epc == epc } ?: return fail(5, NO_DATA)
        return ok(VehicleReportModel(v.vehicleId, v.contractId, v.plateNumber, v.vehicleTypeId, v.seatNumber, v.vehicleTypeId.toString(),
            v.status.toString(), v.status.toString(), v.epc, v.epc, null, null, null, null, "HD${v.contractId}", v.plateTypeCode))
    }

    // --- check-in, check-out, payment -----------------------------------------------------------
    private fun newOrder(t: Tx, checkout: Boolean, amount: Long, at: Long) =
        Order("QR${nextId++}", t, checkout, amount, at).also { orders[it.transId] = it }

    private fun qrImage(o: Order) = png("${o.transId}|${o.amount}", 25)

    private fun checkIn(user: User, r: CheckinRequest): Reply {
        val s = userStation(user, r.lotsId) ?: return fail(3, "Bãi đỗ không hợp lệ")
        val p = price(s, r.carType?.toLong()) ?: return fail(4, "Loại xe không hợp lệ")
        val plate = r.plateNumber?.trim()?.uppercase().orEmpty()
        if (plate.isEmpty()) return fail(2, "Chưa nhập biển số xe")
        if (txs.any { it.plate == plate && it.status == 2L }) return fail(2, "Xe $plate đang ở trong bãi")
        txs.filter { it.plate == plate && it.status == 1L }.forEach { old -> txs -= old; orders.values.removeIf { it.tx == old } }
        val reg = regOf(plate, r.etag)
        val etc = r.transType == "ETC" && !reg?.epc.isNullOrEmpty() && reg?.status == 1L
        val paidAfter = (r.paidAfter ?: 0).toLong()
        val now = System.currentTimeMillis()
        val blocks = blocksFor(r.quantity ?: 1, p)
        val id = nextId++
        val path = r.dataImg?.takeIf { it.isNotEmpty() }?.let { "img/$id.jpg".also { k -> images[k] = it } }
        val t = Tx(id, s.lotsId, plate, r.plateTypeCode ?: "1", r.carType!!.toLong(), reg?.epc, if (etc) "ETC" else "MTC", paidAfter,
            r.quantity ?: 1, blocks, now, if (paidAfter == 0L) now + blocks * p.blockTime * 3_600_000L else null,
            if (paidAfter == 1L || etc) 2 else 1, if (paidAfter == 0L) fee(p, blocks) else 0, if (paidAfter == 0L && etc) "ETC" else null,
            r.note, path)
        txs += t
        val order = if (t.status == 1L) newOrder(t, false, t.inAmount, now) else null
        return ok(CheckinModel(t.id, fmt(now), fmt(t.estOut), null, t.inAmount, order?.transId, null, t.status, order?.transId,
            order?.let { qrImage(it) }))
    }

    private fun checkOut(user: User, r: CheckOutRequest): Reply {
        val t = txs.find { it.id == r.parkingTransId } ?: return fail(5, NO_DATA)
        if (userStation(user, t.lotsId) == null) return fail(3, "Bãi đỗ không hợp lệ")
        if (t.status != 2L) return fail(2, "Xe ${t.plate} không ở trong bãi")
        val now = System.currentTimeMillis()
        val due = owed(t, now)
        var order: Order? = null
        when {
            due == 0L -> { t.status = 3; t.checkOut = now; t.outAmount = 0 }
            t.transType == "ETC" -> { t.status = 3; t.checkOut = now; t.outAmount = due; t.outPay = "ETC" }
            else -> { orders.values.filter { it.tx == t && it.state == 0 }.forEach { it.state = 2 }; order = newOrder(t, true, due, now) }
        }
        return ok(CheckoutModel(t.id, fmt(t.checkIn), fmt(t.estOut), fmt(now), due, order?.transId, order?.let { qrImage(it) }, null,
            t.status, order?.transId, t.paidAfter))
    }

    /** The payment took place: the check-in becomes parked, the check-out ends the stay. */
    private fun settle(o: Order, method: String) {
        o.state = 1
        if (o.checkout) { o.tx.status = 3; o.tx.checkOut = o.at; o.tx.outAmount = o.amount; o.tx.outPay = method }
        else { o.tx.status = 2; o.tx.inPay = method }
    }

    private fun qrStatus(r: QRStatusRequest): Reply = orders[r.transId]?.let { ok(QRStatusModel(it.state)) } ?: fail(5, NO_DATA)

    private fun refreshQr(r: QRStatusRequest): Reply {
        val o = orders[r.transId] ?: return fail(5, NO_DATA)
        if (o.state == 1) return ok(RefreshQRModel(o.transId, null, 1, null))
        if (o.state == 2) return fail(2, "Mã QR đã được thay thế")
        o.state = 2
        val n = newOrder(o.tx, o.checkout, o.amount, o.at)
        return ok(RefreshQRModel(o.transId, n.transId, 0, qrImage(n)))
    }

    private fun openOrder(transId: String?): Order? = orders[transId]?.takeIf { it.state == 0 }

    private fun payCash(r: PaymentTMRequest): Reply {
        val o = openOrder(r.transId) ?: orders.values.lastOrNull { it.tx.id == r.parkingTransId && it.state == 0 }
            ?: return fail(5, "Không có giao dịch chờ thanh toán")
        if (station(o.tx.lotsId)?.cashPayment != 1L) return fail(2, "Bãi đỗ không nhận tiền mặt")
        settle(o, "TM")
        return ok(PaymentTMModel(o.tx.id, o.amount, o.transId, o.tx.status))
    }

    private fun payLaterPhoto(r: PayWaitRequest): Reply {
        val o = openOrder(r.transId) ?: return fail(5, "Không có giao dịch chờ thanh toán")
        if (station(o.tx.lotsId)?.payLater != true) return fail(301, "${station(o.tx.lotsId)?.lotsName} không cho phép thanh toán sau")
        r.imgBase64?.takeIf { it.isNotEmpty() }?.let { images["img/${o.transId}-later.jpg"] = it }
        settle(o, "SLOW")
        return ok(PayWaitModel(o.tx.id, o.amount, o.transId, o.tx.status.toInt()))
    }

    // --- list, statistics, notifications, reports -----------------------------------------------
    private fun time(s: String?) = s?.takeIf { it.isNotBlank() }?.let { SimpleDateFormat("dd/MM/yyyy HH:mm:ss").parse(it).time }

    private fun list(user: User, r: ListDataParkingRequest): Reply {
        val s = userStation(user, r.lotsId) ?: return fail(3, "Bãi đỗ không hợp lệ")
        val from = time(r.fromDate); val to = time(r.toDate); val now = System.currentTimeMillis()
        val key = r.keySearch?.trim()?.uppercase().orEmpty()
        val found = txs.filter { t ->
            t.lotsId == r.lotsId && (r.status == null || t.status == r.status) && (key.isEmpty() || key in t.plate) &&
                (from == null || t.checkIn >= from) && (to == null || t.checkIn <= to)
        }.sortedWith(compareByDescending<Tx> { it.checkIn }.thenByDescending { it.id })
        val page = found.drop(r.startrecord ?: 0).take(r.pagesize ?: found.size).map { t ->
            val expire = t.estOut?.takeIf { t.status == 2L }?.let { if (it < now) 1L else if (it - now <= 600_000) 2L else 0L }
            val paid = t.inPay != null || t.outPay != null
            VehicleParkingModel(t.id, t.blocks.toLong(), t.lotsId, t.plate, user.partner_code, t.plateTypeCode, t.carType, t.carType, null,
                t.status, t.inPay, t.quantity.toLong(), t.inAmount, fmt(t.checkIn), fmt(t.estOut), fmt(t.checkOut), t.note, t.pathImg,
                null, t.outAmount, expire, s.invoiceUrl.takeIf { paid }, "${s.lotsCode}-${t.id}".takeIf { paid }, s.taxCode,
                s.companyName, s.note, t.paidAfter)
        }
        return ok(mapOf("listData" to page, "count" to found.size))
    }

    private fun statistic(user: User, r: StatisticRequest): Reply {
        userStation(user, r.lotsId) ?: return fail(3, "Bãi đỗ không hợp lệ")
        val from = time(r.fromDate) ?: 0; val to = time(r.toDate) ?: Long.MAX_VALUE
        val ins = txs.filter { it.lotsId == r.lotsId && it.checkIn in from..to }
        val outs = txs.filter { it.lotsId == r.lotsId && it.status == 3L && it.checkOut!! in from..to }
        fun count(l: List<Tx>, pay: (Tx) -> String?, m: String) = l.count { pay(it) == m }.toLong()
        val total = ins.filter { it.inPay in listOf("ETC", "QR", "TM") }.sumOf { it.inAmount } +
            outs.filter { it.outPay in listOf("ETC", "QR", "TM") }.sumOf { it.outAmount ?: 0 }
        return ok(StatisticModel(count(ins, { it.inPay }, "ETC"), count(ins, { it.inPay }, "QR"), count(ins, { it.inPay }, "TM"),
            count(outs, { it.outPay }, "ETC"), count(outs, { it.outPay }, "QR"), count(outs, { it.outPay }, "TM"), total))
    }

    private fun notifications(user: User, query: String?): Reply {
        val q = form(query.orEmpty())
        val all = seed.notifications[user.username].orEmpty()
        val page = all.drop(q["offset"]?.toInt() ?: 0).take(q["limit"]?.toInt() ?: all.size)
        return Reply(200, mapOf("mess" to MessageResponse(1, "Thành công"), "data" to mapOf("count" to all.size, "listData" to page),
            "totalUnread" to all.count { it.viewStatus != 1 }))
    }

    private fun report(r: ReportRequest): Reply {
        if (r.plateNumber.isNullOrBlank()) return fail(2, "Chưa nhập biển số xe")
        if (r.imageBase64.isNullOrEmpty()) return fail(2, "Chưa có ảnh vi phạm")
        if (seed.reasons.none { it.actReasonId == r.violationReason }) return fail(2, "Lý do vi phạm không hợp lệ")
        reports += r
        return ok(ReportModel(regOf(r.plateNumber?.uppercase(), r.epc)?.vehicleId ?: 0))
    }

    // --- pictures -------------------------------------------------------------------------------
    /** A base64 grey-scale PNG of n×n modules drawn from the hash of [text], with QR-like corner marks. */
    private fun png(text: String, n: Int): String {
        val hash = MessageDigest.getInstance("SHA-256").digest(text.toByteArray())
        val scale = 8; val w = n * scale
        fun finder(x: Int, y: Int) = listOf(0 to 0, n - 7 to 0, 0 to n - 7).firstNotNullOfOrNull { (ox, oy) ->
            val dx = x - ox; val dy = y - oy
            if (dx in 0..6 && dy in 0..6) dx == 0 || dx == 6 || dy == 0 || dy == 6 || (dx in 2..4 && dy in 2..4) else null
        }
        fun dark(x: Int, y: Int) = finder(x, y) ?: ((hash[(y * n + x) / 8 % 32].toInt() shr ((y * n + x) % 8)) and 1 == 1)
        val raw = ByteArrayOutputStream()
        for (y in 0 until w) { raw.write(0); for (x in 0 until w) raw.write(if (dark(x / scale, y / scale)) 0 else 255) }
        val out = ByteArrayOutputStream().apply { write(byteArrayOf(-119, 80, 78, 71, 13, 10, 26, 10)) }
        fun chunk(type: String, data: ByteArray) {
            val td = type.toByteArray() + data
            out.write(intBytes(data.size)); out.write(td); out.write(intBytes(CRC32().apply { update(td) }.value.toInt()))
        }
        chunk("IHDR", intBytes(w) + intBytes(w) + byteArrayOf(8, 0, 0, 0, 0))
        chunk("IDAT", ByteArrayOutputStream().also { DeflaterOutputStream(it).use { d -> d.write(raw.toByteArray()) } }.toByteArray())
        chunk("IEND", ByteArray(0))
        return Base64.getEncoder().encodeToString(out.toByteArray())
    }

    private fun intBytes(v: Int) = byteArrayOf((v ushr 24).toByte(), (v ushr 16).toByte(), (v ushr 8).toByte(), v.toByte())
}

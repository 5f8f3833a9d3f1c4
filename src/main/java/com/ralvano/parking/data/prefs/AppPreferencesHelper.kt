/*
 * Persists app settings in one private SharedPreferences file, with one string, int or boolean
 * entry per setting. Object values (the token, the station, and the vehicle and color lists) are
 * stored as JSON text through Gson. The remembered username and password pass through
 * SecurityCrypt on every read and write. If the Context is null there is no store, so setters do
 * nothing and getters return null or their default.
 */
package com.ralvano.parking.data.prefs

import android.content.Context
import android.content.SharedPreferences
import com.ralvano.parking.data.network.response.StationModel
import com.ralvano.parking.data.network.response.TokenResponse
import com.ralvano.parking.utils.SecurityCrypt
import com.ralvano.parking.model.ColorVehicleModel
import com.ralvano.parking.model.VehicleListModel
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

class AppPreferencesHelper(context: Context?) :
    PreferencesHelper {
    /**
     * Null only when the constructor got a null Context; every access uses a safe call for that
     * case.
     */
    private val prefs: SharedPreferences?

    override fun getTokenModel(): TokenResponse? {
        val gson = Gson()
        val json = prefs?.getString(
            PREF_KEY_ACCESS_TOKEN, ""
        ) ?: ""
        // Gson returns null for empty text, so after setTokenModel(null) the stored "" comes back
        // as null rather than as an error.
        return gson.fromJson(json, TokenResponse::class.java)
    }

    override fun setTokenModel(token: TokenResponse?) {
        if (token != null) {
            val json = Gson().toJson(token)
            prefs?.edit()?.putString(PREF_KEY_ACCESS_TOKEN, json)?.apply()
        } else {
            prefs?.edit()?.putString(PREF_KEY_ACCESS_TOKEN, "")?.apply()
        }
    }

    override fun getOldPassword(): String? {
        val encryptPass = prefs?.getString(OLD_PASSWORD, "")
        // Whatever is stored is handed to SecurityCrypt.decrypt and its result is returned
        // unchanged, including the "" default when no password was saved.
        return SecurityCrypt.decrypt(encryptPass)
    }

    override fun setOldPassword(password: String?) {
        // The file holds the SecurityCrypt output, not the given text.
        val encryptPass = SecurityCrypt.encrypt(password)
        prefs?.edit()?.putString(OLD_PASSWORD, encryptPass)?.apply()
    }

    override fun getOldUsername(): String? {
        val encryptAccName = prefs?.getString(OLD_USERNAME, "")
        return SecurityCrypt.decrypt(encryptAccName)
    }

    override fun setOldUsername(username: String?) {
        val encryptAccName = SecurityCrypt.encrypt(username)
        prefs?.edit()?.putString(OLD_USERNAME, encryptAccName)?.apply()
    }

    override fun getUHFReadType(): Int {
        // Returns 0 both when the value was never set and when there is no store.
        return prefs?.getInt(
            UHF_READ_TYPE, 0
        ) ?: 0
    }

    override fun setUHFReadType(type: Int) {
        prefs?.edit()?.putInt(UHF_READ_TYPE, type)?.apply()
    }

    override fun getDeviceToken(): String? {
        // Returns "" when the value was never set, but null when there is no store.
        return prefs?.getString(
            DEVICE_TOKEN, ""
        )
    }

    override fun setDeviceToken(token: String?) {
        prefs?.edit()?.putString(DEVICE_TOKEN, token)?.apply()
    }

    override fun getSelectedStation(): StationModel? {
        val gson = Gson()
        val json = prefs?.getString(
            SELECTED_STATION, ""
        )
        // json is null when there is no store; Gson returns null for both null and empty text.
        return gson.fromJson(json, StationModel::class.java)
    }

    override fun setSelectedStation(station: StationModel?) {
        if (station != null) {
            val json = Gson().toJson(station)
            prefs?.edit()?.putString(SELECTED_STATION, json)?.apply()
        } else {
            prefs?.edit()?.putString(SELECTED_STATION, "")?.apply()
        }
    }

    override fun getStatusOCR(): Boolean? {
        // Returns false when the flag was never set, and null when there is no store.
        return prefs?.getBoolean(SELECT_OCR, false)
    }

    override fun setStatusOCR(isCheckOCR: Boolean) {
        prefs?.edit()?.putBoolean(SELECT_OCR, isCheckOCR)?.apply()
    }

    /**
     * Lists kept as JSON; null when never stored.
     */
    override fun getListVehicle(): ArrayList<VehicleListModel>? {
        // The anonymous TypeToken keeps the element type, so Gson builds VehicleListModel items
        // instead of untyped maps.
        return Gson().fromJson(prefs?.getString(LIST_VEHICLE, ""), object : TypeToken<ArrayList<VehicleListModel>>() {}.type)
    }

    override fun setListVehicle(vehicles: ArrayList<VehicleListModel>) {
        // Each call replaces the whole list. An empty list is saved as [] and read back as an
        // empty list, not as null.
        prefs?.edit()?.putString(LIST_VEHICLE, Gson().toJson(vehicles))?.apply()
    }

    override fun getColorVehicle(): ArrayList<ColorVehicleModel>? {
        return Gson().fromJson(prefs?.getString(COLOR_VEHICLE, ""), object : TypeToken<ArrayList<ColorVehicleModel>>() {}.type)
    }

    override fun setColorVehicle(colors: ArrayList<ColorVehicleModel>) {
        prefs?.edit()?.putString(COLOR_VEHICLE, Gson().toJson(colors))?.apply()
    }

    /**
     * These strings name the entries in the stored file; changing one leaves values saved under
     * the old name unread.
     */
    companion object {
        private const val PREF_KEY_ACCESS_TOKEN = "PREF_KEY_ACCESS_TOKEN"
        private const val OLD_PASSWORD = "OLD_PASSWORD"
        private const val OLD_USERNAME = "OLD_USERNAME"
        private const val UHF_READ_TYPE = "UHF_READ_TYPE"
        private const val DEVICE_TOKEN = "DEVICE_TOKEN"
        private const val SELECTED_STATION = "SELECTED_STATION"
        private const val SELECT_OCR = "SELECT_OCR"
        private const val LIST_VEHICLE = "LIST_VEHICLE"
        private const val STATION_CONFIG = "STATION_CONFIG"
        private const val COLOR_VEHICLE = "COLOR_VEHICLE"
    }

    init {
        // Instances created from any Context open the same "etc_parking_pref" file, so they share
        // their values.
        prefs = context?.getSharedPreferences(
            "etc_parking_pref", Context.MODE_PRIVATE
        )
    }
}

package com.ralvano.parking.data

import android.content.Context
import com.ralvano.parking.data.network.response.StationModel
import com.ralvano.parking.data.network.response.TokenResponse
import com.ralvano.parking.data.prefs.AppPreferencesHelper

/**
 * Every property reads and writes straight through to AppPreferencesHelper. No value is cached in
 * this class, so callers always see the helper's current state.
 */
class AppDataManager(
    context: Context
) : DataManager {


    /**
     * One helper per manager, built from the context given at construction.
     */
    private val preferencesHelper = AppPreferencesHelper(context)


    override var tokenModel: TokenResponse?
        get() = preferencesHelper.tokenModel
        set(value) {
            preferencesHelper.tokenModel = value
        }

    override var oldPassword: String?
        get() = preferencesHelper.oldPassword
        set(value) {
            preferencesHelper.oldPassword = value
        }
    override var oldUsername: String?
        get() = preferencesHelper.oldUsername
        set(value) {
            preferencesHelper.oldUsername = value
        }
    /**
     * Non-nullable Int, unlike the other stored values.
     */
    override var UHFReadType: Int
        get() = preferencesHelper.uHFReadType
        set(value) {
            preferencesHelper.uHFReadType = value
        }

    override var deviceToken: String?
        get() = preferencesHelper.deviceToken
        set(value) {
            preferencesHelper.deviceToken = value
        }

    override var selectedStation: StationModel?
        get() = preferencesHelper.selectedStation
        set(value) {
            preferencesHelper.selectedStation = value
        }

    /**
     * Passes through the helper's nullable result unchanged.
     */
    override fun getStatusOCR(): Boolean? {
        return preferencesHelper.getStatusOCR()
    }

    override fun setStatusOCR(isCheckOCR: Boolean) {
        preferencesHelper.setStatusOCR(isCheckOCR)
    }
}

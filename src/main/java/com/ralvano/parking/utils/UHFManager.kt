/*
 * Wraps a UART UHF RFID reader for Android. It loads beep sounds, opens the reader on a background
 * task behind a spinner dialog, and reads tags either once or continuously, depending on a stored
 * preference. In loop mode, TagThread drains the reader's tag buffer and posts "epc@rssi" strings
 * to a handler. The handler forwards each one to the listener with a running count, while
 * PlaySoundThread beeps as tags arrive. initSound must run before any playSound call, since
 * audioManager and soundPool are lateinit, and initUHF must run before reading, since it creates
 * the handler and the reader. stopInventory clears loopFlag, which ends both threads.
 */
package com.ralvano.parking.utils

import android.app.ProgressDialog
import android.content.Context
import android.media.AudioManager
import android.media.SoundPool
import android.os.AsyncTask
import android.os.Handler
import android.os.Message
import android.util.Log
import com.ralvano.parking.R
import com.ralvano.parking.data.prefs.AppPreferencesHelper
import com.rscja.deviceapi.RFIDWithUHFUART
import com.rscja.deviceapi.entity.UHFTAGInfo
import es.dmoral.toasty.Toasty

class UHFManager(val context: Context) {

    companion object {
        const val TAG = "UHFManager"
    }

    private lateinit var soundPool: SoundPool
    private lateinit var audioManager: AudioManager
    private var volumeRatio = 0f

    var mReader: RFIDWithUHFUART? = null

    private val soundMap = HashMap<Int, Int>()
    /**
     * Volatile because it is written on the calling thread but read in the TagThread and
     * PlaySoundThread loops. It also backs isReadingInventory.
     */
    @Volatile private var loopFlag = false
    private var handler: Handler? = null
    /**
     * Set by the handler after each tag. PlaySoundThread polls it every 50 ms, plays one beep and
     * clears it.
     */
    @Volatile internal var soundPending = false
    var uhfManagerListener: UHFManagerListener? = null

    /**
     * Khởi tạo tiếng
     */
    fun initSound() {
        soundPool = SoundPool(10, AudioManager.STREAM_MUSIC, 5)
        soundMap[1] = soundPool.load(context, R.raw.barcodebeep, 1)
        soundMap[2] = soundPool.load(context, R.raw.serror, 1)
        audioManager = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
    }

    /**
     * Khởi tạo UHF
     */
    fun initUHF() {
        initHandler()

        try {
            mReader = RFIDWithUHFUART.getInstance()
        } catch (ex: Exception) {
            showToast(ex.message)
            return
        }
        InitUHFTask().execute()
    }

    /**
     * task khởi tạo UHF
     */
    inner class InitUHFTask : AsyncTask<String, Void, Boolean>() {

        var progressDialog: ProgressDialog? = null

        override fun doInBackground(vararg params: String): Boolean {
            // Runs off the main thread. A null reader counts as a failed init.
            return mReader != null && mReader!!.init()
        }

        override fun onPostExecute(result: Boolean) {
            super.onPostExecute(result)

            // progressDialog is assigned in onPreExecute, which AsyncTask runs before
            // onPostExecute.
            progressDialog!!.cancel()

            if (!result) {
                showToast("Không có dữ liệu thỏa mãn")
            }
        }

        override fun onPreExecute() {
            super.onPreExecute()

            progressDialog = ProgressDialog(context)
            progressDialog!!.setProgressStyle(ProgressDialog.STYLE_SPINNER)
            progressDialog!!.setMessage("đang cài đặt...")
            progressDialog!!.setCanceledOnTouchOutside(false)
            progressDialog!!.show()
        }
    }

    internal fun playSound(id: Int) {
        val audioMaxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC).toFloat()
        val audioCurrentVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC).toFloat()
        // Scales playback to the current music stream level. For example, volume 7 of a maximum of
        // 15 gives about 0.47 for both channels.
        volumeRatio = audioCurrentVolume / audioMaxVolume
        try {
            // Ids missing from soundMap play nothing. Per initSound, 1 is the success beep and 2
            // is the error sound.
            soundMap[id]?.let {
                soundPool.play(it, volumeRatio, volumeRatio, 1, 0, 1f)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            showToast(e.message)
        }
    }

    // Đọc thẻ etc.
    fun readETCCard() {
        val pre = AppPreferencesHelper(context)
        // Any stored value other than SINGLE's type 0 selects loop mode.
        if (pre.getUHFReadType() == UHFReadType.SINGLE.type) {
            readSingleETCCard()
        } else {
            readLoopETCCard()
        }
    }

    // Đọc một thẻ etc.
    private fun readSingleETCCard() {
        val tagInfo = mReader?.inventorySingleTag()
        if (tagInfo != null) {
            uhfManagerListener?.onInventorySuccess(tagInfo.epc, tagInfo.rssi, 1)
            playSound(1)
        } else {
            uhfManagerListener?.onInventoryFail()
            showToast(R.string.inventory_failure)
            playSound(2)
            // A failed single read reinitialises the reader. This also replaces the handler and so
            // restarts the loop count.
            initUHF()
        }
    }

    // Đọc dạng loop
    private fun readLoopETCCard() {
        if (mReader?.startInventoryTag() == true) {
            loopFlag = true
            TagThread().start()
            PlaySoundThread().start()
        } else {
            mReader?.stopInventory()
            showToast(R.string.inventory_failure)
            playSound(2)
        }
    }

    /**
     * dữ liệu trả về
     */
    private fun initHandler() {
        // The handler captures total, so the count given to the listener keeps growing across loop
        // sessions until initHandler runs again.
        var total = 0
        handler = object : Handler() {
            override fun handleMessage(msg: Message) {
                val result = "" + msg.obj
                // strs[0] is the EPC, prefixed with "TID:...\n" when TagThread found a non-zero
                // TID. strs[1] is the RSSI.
                val strs = result.split("@").toTypedArray()
                total++
                uhfManagerListener?.onInventorySuccess(strs[0], strs[1], total)
                playSound(1)
                soundPending = true
            }
        }
    }

    inner class TagThread : Thread() {
        override fun run() {
            while (loopFlag) {
                val res = mReader?.readTagFromBuffer()
                if (res != null) {
                    val strTid = res.tid
                    // An empty TID, or one of the two all-zero lengths, is left out of the
                    // message.
                    val strResult = if (strTid.isNotEmpty() && strTid != "0000000000000000" && strTid != "000000000000000000000000") {
                        "TID:$strTid\n"
                    } else {
                        ""
                    }
                    Log.i(TAG, "EPC:" + res.epc + "|" + strResult)
                    handler?.let { readerHandler ->
                        val msg = readerHandler.obtainMessage()
                        msg.obj = strResult + res.epc + "@" + res.rssi
                        readerHandler.sendMessage(msg)
                    }
                } else {
                    try {
                        // Waits 1 ms when the buffer is empty rather than polling it again at
                        // once.
                        Thread.sleep(1)
                    } catch (e: InterruptedException) {
                        e.printStackTrace()
                    }
                }
            }
        }
    }

    inner class PlaySoundThread : Thread() {
        override fun run() {
            while (loopFlag) {
                if (soundPending) {
                    playSound(1)
                    soundPending = false
                }

                try {
                    Thread.sleep(50)
                } catch (e: InterruptedException) {
                    e.printStackTrace()
                }
            }
        }
    }

    // Dữ dừng đọc thẻ etc.
    fun stopInventory() {
        // Acts only while a loop is running, so a second call does nothing.
        if (loopFlag) {
            loopFlag = false
            if (mReader?.stopInventory() != true) {
                showToast(R.string.uhf_msg_inventory_stop_fail)
            }
        }
    }

    // Giải phóng đối tượng uhf manager
    fun freeUHF() {
        // Afterwards mReader is null. A single read then reports failure and calls initUHF, while
        // a loop read only shows the failure toast.
        mReader?.free()
        mReader = null
    }

    val isReadingInventory: Boolean get() {
        return loopFlag
    }

    private fun showToast(message: String?) {
        Toasty.error(context, message ?: "Cài đặt lỗi", 2000, true).show()
    }

    private fun showToast(resId: Int) {
        Toasty.error(context, resId, 2000, true).show()
    }
}

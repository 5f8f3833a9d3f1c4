package com.ralvano.parking.feature.notification

import android.content.Context
import android.content.Intent
import android.os.Bundle
import butterknife.ButterKnife
import com.ralvano.parking.R
import com.ralvano.parking.base.BaseActivity

class NotificationActivity : BaseActivity() {

    override fun getLayoutResourceId(): Int = R.layout.activity_notification

    companion object {
        /**
         * Nothing is started when context is null, because the safe call skips startActivity.
         */
        fun startIntent(context: Context?) {
            val intent = Intent(context, NotificationActivity::class.java)
            context?.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setUnBinder(ButterKnife.bind(this))
        // The fragment is tagged with its simple class name, so it can be looked up by that tag.
        addFragment(R.id.main_view, NotificationFragment.newInstance(), NotificationFragment::class.java.simpleName)
    }

}

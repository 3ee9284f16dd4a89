/*
 * Plays the video whose address arrives in the "video_url" extra, using a Jzvd player with a
 * poster image. The Back key is first offered to the player, which may use it itself. All players
 * are stopped whenever the activity pauses.
 */
package com.jaldalio.cleanuser.mvp.v.activity.order

import android.os.Bundle
import cn.jzvd.Jzvd
import com.bumptech.glide.Glide
import com.jaldalio.cleanuser.R
import com.jaldalio.cleanuser.base.BaseActivity
import com.jaldalio.cleanuser.utils.AppUtils
import com.jaldalio.cleanuser.utils.StatusBarUtil
import com.jakewharton.rxbinding2.view.RxView
import kotlinx.android.synthetic.main.activity_preview_video.*

/**
 * 预览视频
 */
class PreviewVideoActivity : BaseActivity() {

    private var mVideoUrl: String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_preview_video)

        initView()
        initClick()
    }

    private fun initView() {
        mVideoUrl = intent.getStringExtra("video_url")
        StatusBarUtil.setTransparentForWindow(this)
        StatusBarUtil.setPaddingTop(this, toolbar)
        StatusBarUtil.setDarkMode(this)

        jz_video.setUp(
            mVideoUrl,
            "打扫完成视频预览"
        )
        // The bitmap built from the video address becomes the poster image, loaded into the
        // player's poster view through Glide.
        val bitmap = AppUtils.getBitmapFormUrl(mVideoUrl)
        Glide.with(this).load(bitmap).into(jz_video.posterImageView)
    }

    private fun initClick() {
        RxView.clicks(icon_back)
            .subscribe { onBackPressed() }
    }

    override fun onBackPressed() {
        // When backPress returns true, the player has used the key itself, so the activity stays
        // open.
        if (Jzvd.backPress()) {
            return
        }
        super.onBackPressed()
    }

    override fun onPause() {
        super.onPause()
        // Releasing the players here stops playback once the screen is no longer in the
        // foreground.
        Jzvd.releaseAllVideos()
    }

}

package com.welvodex.incrowd.android.framework.activity;

import android.content.Context;
import android.content.res.Configuration;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.WindowManager;
import android.widget.MediaController;
import android.widget.VideoView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.welvodex.android.cdac.utils.DLog;
import com.welvodex.incrowd.android.framework.app.AnalyticsController;
import com.welvodex.incrowd.android.framework.app.LibraryApp;
import com.welvodex.incrowd.android.framework.app.MultitaskingTracker;
import com.fendevo.android.core.R;
import com.fendevo.android.core.app.IntentBuilder;
import com.fendevo.android.core.domain.session.SessionEntity;
import com.fendevo.android.core.model.Attachment;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

/**
 * Streams one attachment full screen for the current session and closes itself when playback ends
 * or a late error occurs.
 */
public class VideoActivity extends AppCompatActivity {

    static public final String TAG = "VideoActivity";

    private VideoView mVideoView = null;
    private MediaController mMediaController = null;
    private Attachment mVideoAttachment = null;
    private SessionEntity mSession = null;
    /**
     * -1 means the duration is not known yet; it is set once the player is prepared.
     */
    private int mTotalVideoLength = -1;
    /**
     * Playback position in milliseconds to continue from when the screen is resumed.
     */
    private int mResumePosition = 0;

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(final Bundle bundle) {

        // check if the user can browse here
        if (false == LibraryApp.getCurrent().isCurrentSessionValid()) {

            // no valid session so start login instead
            startActivity(IntentBuilder.get().openLogin(-1, -1, null));
            finish();

            // The super call is still required even though the activity is finishing; null keeps
            // any saved state from being restored.
            super.onCreate(null);
            return;
        }

        /*- - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - */

        super.onCreate(bundle);

        // prevent screenshots of the app
        if (false == LibraryApp.getGlobals().SCREENSHOT_ENABLED) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        }
        setContentView(R.layout.activity_video);

        // get the body structure
        mVideoView = findViewById(R.id.videoview);

        // set the toolbar as actionbar
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // getSupportActionBar() is non-null here only because the toolbar was just installed; the
        // layout must provide R.id.toolbar.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // style the appbar
        LibraryApp.getStyler().styleStatusBar(getWindow(), "StatusBar");
        LibraryApp.getStyler().styleView(toolbar, "AppBar");

        // resolve the video attachment and active session
        mVideoAttachment = (Attachment) getIntent().getSerializableExtra("EXTRA_ATTACHMENT");
        // Both values may be null; onResume checks them before playback starts.
        mSession = LibraryApp.getCurrent().getCurrentSession();
    }

    @Override
    protected void onStart() {
	    /*- - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - */

        super.onStart();
        AnalyticsController.getInstance().activityStarted(this);
        MultitaskingTracker.getInstance().activityStarted(this);
    }


    @Override
    protected void onStop() {
	    /*- - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - */

        super.onStop();
        AnalyticsController.getInstance().activityStopped(this);
        MultitaskingTracker.getInstance().activityStopped(this);
    }


    @Override
    protected void onPause() {
        /*- - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - */

        // remember where playback was so it continues from there on resume
        if (null != mVideoView && mVideoView.getCurrentPosition() > 0) {
            mResumePosition = mVideoView.getCurrentPosition();
        }
        super.onPause();
    }


    @Override
    protected void onResume() {
        /*- - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - */

        // let super do it's thing
        super.onResume();

        // do we have everything set
        if (null == mSession) {
            // A false return is ignored here; these messages are only logged, and the activity
            // stays open without playing.
            showPlayerError("Unable to play video (41)");
        } else if (null == mVideoAttachment) {
            showPlayerError("Unable to play video (32)");
        } else {
            // do start the video
            startVideo();
        }
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
	    /*- - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - */

        if (android.R.id.home == menuItem.getItemId()) {
            closeVideo();
            return true;
        } else {
            return super.onOptionsItemSelected(menuItem);
        }
    }


    @Override
    public void onConfigurationChanged(Configuration newConfig) {
	    /*- - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - */

        // let super do it's thing
        super.onConfigurationChanged(newConfig);

        // log interesting info
        DLog.d(TAG, getClass().getSimpleName() + ".onConfigurationChanged() new:" + newConfig);

        // fix the size and hide the status bar if the requested orientation is landscape
        fixLayoutForOrientation(newConfig);
    }


    private void fixLayoutForOrientation(final Configuration configuration) {
        /*- - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - */

        // look if we should switch into fullscreen mode
        ActionBar actionBar = getSupportActionBar();
        if (Configuration.ORIENTATION_LANDSCAPE == configuration.orientation) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
            if (actionBar != null) {
                actionBar.hide();
            }
        } else {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            if (null != actionBar) {
                actionBar.show();
            }
        }
    }


    private Uri createStreamingUri() {
        /*- - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - */

        final String url = String.format("attachment/%s/binary?token=%s", mVideoAttachment.getHash(), mSession.getSessionToken());
        // API_URL is joined directly to a relative path, so it must end with a path separator.
        final String baseUrl = LibraryApp.getGlobals().API_URL + url;

        // request the high android variant with the original as fallback
        return Uri.parse(baseUrl + "&variant[]=android_high&variant[]=original");
    }


    private void startVideo() {
        /*- - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - */

        // make sure we have everything setup to view a video
        if (null == mSession || null == mVideoAttachment) {
            // This does not return, so the calls below still run with whatever values are set.
            showPlayerError("Insufficient parameters to start playing");
        }

        // invoke this method once to fix on rotation events
        fixLayoutForOrientation(getResources().getConfiguration());

        // show the file name as title in the action bar
        ActionBar actionBar = getSupportActionBar();
        if (null != actionBar) {
            actionBar.setTitle(mVideoAttachment.getFilename());
        }

        // setup an error handler
        mVideoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
                String message = "Media player error: " + mediaPlayer + ", what: " + what + ", extra: " + extra;
                // Returning true tells MediaPlayer the error is handled, which suppresses the
                // completion callback; false lets completion follow, and that also closes the
                // activity.
                return showPlayerError(message);
            }
        });

        // setup a finishing handler
        mVideoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                closeVideo();
            }
        });

        // setup a meta-data preparation handler
        mVideoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                // try to resolve the total video length
                mTotalVideoLength = mp.getDuration();
            }
        });

        // set the streaming source
        mVideoView.setVideoURI(createStreamingUri());
        if (mResumePosition > 0) {
            mVideoView.seekTo(mResumePosition);
        }

        // initalize a controller
        mMediaController = new MediaController(this);
        mVideoView.setMediaController(mMediaController);

        // start and focus the video viewer
        mVideoView.start();
        mVideoView.requestFocus();
    }


    private boolean showPlayerError(final String error) {
        /*- - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - */

        // ignore the errors if the end of the video was (nearly) reached
        DLog.w(TAG, "Error during playback:" + error);

        // is we still have to total length and the length reached 95 we gracefully close the video
        if ((-1 != mTotalVideoLength) && ((mVideoView.getCurrentPosition() > (mTotalVideoLength * 0.95)))) {
            closeVideo();
            return true;
        }
        return false;
    }


    private void closeVideo() {
        /*- - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - */

        // make sure the media player is hidden
        if ((mMediaController != null) && (true == mMediaController.isShowing())) {
            mMediaController.hide();
        }

        // stop the video
        if (null != mVideoView) {
            mVideoView.stopPlayback();
        }

        // close this activity
        finish();
    }


}

package standin;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Stand-in helper shared by the TT and TX SDK stand-ins (not an SDK class): delivers listener
 * events on the main thread, as both SDKs do, makes the plain placeholder views that stand for ads
 * and shows a full-screen "video" ad as a dialog.
 */
public final class StandInAds {
    /** How long a stand-in video plays and a stand-in splash stays, in ms. */
    public static final long VIDEO_MILLIS = 5000;
    public static final int TT_COLOR = Color.rgb(230, 120, 20);
    public static final int TX_COLOR = Color.rgb(20, 90, 200);
    /** The TX stand-in's error for a load with an empty position id. */
    public static final int TX_NO_AD = 5004;
    public static final String TX_NO_AD_MSG = "no ad: empty pos id";

    private static Handler sMainHandler;

    private StandInAds() {
    }

    private static synchronized Handler main() {
        if (sMainHandler == null || sMainHandler.getLooper() != Looper.getMainLooper()) {
            sMainHandler = new Handler(Looper.getMainLooper());
        }
        return sMainHandler;
    }

    public static void post(Runnable r) {
        main().post(r);
    }

    public static void postDelayed(Runnable r, long delayMillis) {
        main().postDelayed(r, delayMillis);
    }

    public static void cancel(Runnable r) {
        main().removeCallbacks(r);
    }

    /** A solid coloured block with a word on it, in white so that it stays readable. */
    public static TextView placeholder(Context context, int color, String word) {
        TextView view = new TextView(context);
        view.setBackgroundColor(color);
        view.setTextColor(Color.WHITE);
        view.setGravity(Gravity.CENTER);
        view.setText(word);
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        return view;
    }

    /**
     * Plays a stand-in video ad full screen: onShow once it is shown, onComplete when the video
     * has played VIDEO_MILLIS, onClick on a tap, onClose when the dialog is closed (back or
     * dismiss), which also stops a video that has not finished.
     */
    public static Dialog showVideo(Activity activity, int color, String word, Runnable onShow,
                                   Runnable onComplete, Runnable onClick, Runnable onClose) {
        Dialog dialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        TextView view = placeholder(activity, color, word);
        view.setOnClickListener(v -> onClick.run());
        dialog.setContentView(view);
        dialog.setOnShowListener(d -> onShow.run());
        dialog.setOnDismissListener(d -> {
            cancel(onComplete);
            onClose.run();
        });
        postDelayed(onComplete, VIDEO_MILLIS);
        dialog.show();
        return dialog;
    }
}

/*
 * Dispatches on the int type fixed at construction to one of nine numbered UI tasks or a default,
 * and each case casts target to the class it expects. Case 0 is a self-reposting fling step. While
 * the shared FlingState stays running, it derives a scroll distance from the scroller's
 * interpolated value and the elapsed time, scrolls the target, and posts itself for the next
 * animation frame. Case 1 decodes a QR code from an image file and reports the text or a failure
 * to the task's handler as message 101 or 102. The remaining cases update a drawable, a view's
 * pressed state, a toolbar menu, lifecycle flags and an indicator controller.
 */
package app.task;

import alert.AlertCallback;
import app.browser.StringDecryptor;
import app.web.browser.scan.activity.QrTask;
import app.callback.ActionHolder;
import androidx.core.view.ViewCompat;
import drawable.DrawableHolder;
import indicator.IndicatorController;
import luminance.ScanSource;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.ChecksumException;
import com.google.zxing.DecodeHintType;
import com.google.zxing.FormatException;
import com.google.zxing.NotFoundException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AnimationUtils;

import androidx.appcompat.widget.ActionMenuView;
import androidx.appcompat.widget.Toolbar;

import java.util.Hashtable;

import widget.MenuPresenter;
import widget.StyledView;

// Runs one of several small actions on target, chosen by type.
public final class TaskRunnable implements Runnable {
   /**
    * The ActionHolder constructor always sets 9, which no numbered case handles, so run takes the
    * default branch.
    */
   public final int type;
   public final Object target;

   public TaskRunnable(int type, Object target) {
      this.type = type;
      this.target = target;
      emptyString();
   }

   public TaskRunnable(ActionHolder holder, int kind) {
      this.type = 9;
      this.target = holder;
      emptyString();
   }

   public static void ignore(String first, String second) {
   }

   public static String emptyString() {
	   return "";
   }

   @Override
   public final void run() {
	   	QRCodeReader qrCodeReader;
		Hashtable hints;
		BitmapFactory.Options decodeOptions;
      switch(this.type) {
      case 0:
         // The state carries across frames. The first run after pendingStart restarts the
         // scroller's clock, and later runs measure from lastTime.
         FlingState state = (FlingState) this.target;
         if(state.running) {
             if(state.pendingStart) {
                 state.pendingStart = false;
                 // startTime and lastTime get the same clock value, and an endTime of -1 keeps the
                 // first half of the stop test false.
                 state.scroller.lastTime = state.scroller.startTime = AnimationUtils.currentAnimationTimeMillis();
                 state.scroller.endTime = -1L;

                 state.scroller.velocity = 0.5F;
             }
             final FlingScroller scroller;
             // The step stops and clears running once endTime is set and now exceeds endTime plus
             // duration, or when isFinished returns false. Otherwise it scrolls and reposts.
             if((scroller = state.scroller).endTime > 0L && AnimationUtils.currentAnimationTimeMillis() > scroller.endTime + scroller.duration || !state.isFinished()) {

            	 state.running = false;
             } else {
                 final boolean pendingTouch = state.pendingTouch;
                 final View view = state.view;
                 if(pendingTouch) {
                     // pendingTouch is cleared before the cancel event is sent, so later frames
                     // skip it unless the flag is set again.
                     state.pendingTouch = false;
                     final long eventTime = SystemClock.uptimeMillis();
                     // cancel any touch the view is still tracking
                     final MotionEvent event = MotionEvent.obtain(eventTime, eventTime, MotionEvent.ACTION_CANCEL, 0.0F, 0.0F, 0);
                     view.onTouchEvent(event);
                     event.recycle();
                 }
                 // A lastTime of 0 means the scroller clock was never started, and this is raised
                 // as a RuntimeException.
                 if(scroller.lastTime == 0L) {
                     emptyString();
                     ignore("", "");
                     throw new RuntimeException(StringDecryptor.decrypt(""));
                 }
                 final long currentAnimationTimeMillis;
                 final float value = scroller.interpolate(currentAnimationTimeMillis = AnimationUtils.currentAnimationTimeMillis());
                 final long elapsed = currentAnimationTimeMillis - scroller.lastTime;
                 scroller.lastTime = currentAnimationTimeMillis;
                 // The factor value*4 - 4*value*value equals 4v(1-v), which is 0 at v=0 and v=1
                 // and peaks at 1 for v=0.5. For example, v=0.5, 16 ms elapsed and scale 2 give
                 // (int)(16*1*2)=32.
                 final int distance = (int)(elapsed * (value * 4.0f + -4.0f * value * value) * scroller.scale);
                 ViewScrollHelper.scrollBy(state.scrollTarget, distance);
                 // Reposting on the view's next animation frame continues the loop until the stop
                 // test clears running.
                 ViewCompat.postOnAnimation(view, this);
             }
         }
         emptyString();
         return;
      case 1:
         try {
	         Message msg;
	         Result decodedResult = null;
	         final QrTask task = (QrTask) this.target;
	         // content is read as a file path. If it is null or empty, decoding is skipped and
	         // message 102 is sent.
	         final String filePath = task.content;
	         if (!TextUtils.isEmpty(filePath)) {
	            hints = new Hashtable();
	            emptyString();
	            hints.put(DecodeHintType.CHARACTER_SET, StringDecryptor.decrypt(""));
	            decodeOptions = new BitmapFactory.Options();
	            // The first decode reads only the bounds, so the sample size can be chosen without
	            // loading pixels.
	            decodeOptions.inJustDecodeBounds = true;
	            BitmapFactory.decodeFile(filePath, decodeOptions);
	            decodeOptions.inJustDecodeBounds = false;
	            // The sample size aims at about 200 rows: an outHeight of 1000 gives 5. Anything
	            // under 200 gives 0, which is raised to 1 so the image is decoded at full size.
	            int sampleSize = (int) (decodeOptions.outHeight / 200.0f);
	            if (sampleSize <= 0) sampleSize = 1;
	            decodeOptions.inSampleSize = sampleSize;
	            Bitmap scanBitmap = BitmapFactory.decodeFile(filePath, decodeOptions);
	            // a missing file or no picture: not found
	            if (scanBitmap != null) {
	               ScanSource source = new ScanSource(scanBitmap);
	               HybridBinarizer binarizer = new HybridBinarizer(source);
	               BinaryBitmap binaryBitmap = new BinaryBitmap(binarizer);
	               qrCodeReader = new QRCodeReader();
	               try {
	                               // Not-found, checksum and format errors are printed and leave
	                               // decodedResult null, so each ends as message 102.
	                               decodedResult = qrCodeReader.decode(binaryBitmap, hints);
	                           } catch (NotFoundException e) {
	                               e.printStackTrace();
	                           } catch (ChecksumException e) {
	                               e.printStackTrace();
	                           } catch (FormatException e) {
	                               e.printStackTrace();
	                           }
	            }
	         }
	         // Message 101 carries the decoded text in obj, while 102 carries no payload.
	         if (decodedResult != null) {
	            msg = new Message();
	            msg.what = 101;
	            msg.obj = decodedResult.getText();
	            task.handler.sendMessage(msg);
	         } else {
	            msg = new Message();
	            msg.what = 102;
	           task.handler.sendMessage(msg);
	         }
	         return;
      } finally {
         emptyString();
      }
      case 2:
         try {
            androidx.activity.h_2.d(((AlertCallback)this.target));
         } catch (IllegalStateException exception) {
            // An IllegalStateException whose message equals the fetched text is swallowed, and any
            // other one propagates.
            if(!TextUtils.equals(exception.getMessage(), StringDecryptor.decrypt(""))) {
               throw exception;
            }
         } finally {
            emptyString();
         }

         return;
      case 3:
         try {
            ((androidx.fragment.app.o_2)this.target).e(true);
         } finally {
            emptyString();
         }

         return;
      case 4:
         try {
            androidx.lifecycle.w_2 owner = (androidx.lifecycle.w_2)this.target;
            // When b is 0, c is set and ON_PAUSE goes to f. If a is also 0, ON_STOP follows in the
            // same run and d is set, so pause precedes stop.
            if(owner.b == 0) {
               owner.c = true;
               owner.f.handleLifecycleEvent(androidx.lifecycle.Lifecycle.Event.ON_PAUSE);
            }

            // c may still be true from an earlier run, so ON_STOP can fire even when b is not 0
            // this time.
            if(owner.a == 0 && owner.c) {
               owner.f.handleLifecycleEvent(androidx.lifecycle.Lifecycle.Event.ON_STOP);
               owner.d = true;
            }
         } finally {
            emptyString();
         }

         return;
      case 5:
         try {
        	DrawableHolder drawable = (DrawableHolder)this.target;
            // invalidateSelf requests a redraw after the active flag has changed.
            drawable.setActive(true);
            drawable.invalidateSelf();
        } finally {
           emptyString();
        }

        return;
      case 6:
         try {
            StyledView view = (StyledView)this.target;
            // pressedDrawable is cleared before drawableStateChanged, so the state refresh runs
            // without it.
            view.pressedDrawable = null;
            view.drawableStateChanged();
         } finally {
            emptyString();
         }

         return;
      case 7:
         try {
            // Either the menu view or its presenter may be null, and in that case nothing is
            // dismissed.
            ActionMenuView menuView = ((Toolbar)this.target).mMenuView;
            if(menuView != null) {
               MenuPresenter presenter = menuView.mPresenter;
               if(presenter != null) {
                  presenter.dismiss();
               }
            }
         } finally {
            emptyString();
         }

         return;
      case 8:
         try {
            IndicatorController controller = (IndicatorController)this.target;
            // state is set to 4 before the check. When the owner is enabled and the controller is
            // ready, only the state changes and complete is not called.
            controller.state = 4;
            if(!controller.owner.enabled || !controller.isReady()) {
               controller.complete();
            }
         } finally {
            emptyString();
         }

         return;
      default:
         try {
            Object value = ((ActionHolder)this.target).argument;
         } finally {
            emptyString();
         }
      }
   }
}

/*
 * Dispatches on the int type fixed at construction to one of thirteen numbered branches or a
 * default, and each branch casts target and argument to the classes it expects. Branches 1 and 2
 * inspect a web page's permission request. Each either shows a dialog through DialogHelper,
 * passing an ActionHolder that carries the request, or grants every requested resource at once.
 * Branch 3 broadcasts an intent for a finished download file and shows a dialog whose open button
 * is handed this runnable. The other branches deliver a queued result, show a toast, report
 * permission checks, load a URL, start download handling, apply a typeface or store target in a
 * ResultHolder.
 */
package app.callback;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.net.Uri;
import android.util.Log;
import android.webkit.PermissionRequest;
import android.widget.Toast;

import java.io.File;
import java.lang.reflect.Method;

import widget.TypefaceRequest;

import app.browser.StringDecryptor;
import app.browser.BrowserActivity;
import app.browser.R;
import app.browser.DownloadHandler;
import app.browser.PtrRefreshRunnable;
import app.browser.SystemDownloadHandler;
import app.dialog.AlertDialogFactory;
import app.alert.AlertParams;
import app.action.DialogClickHandler;
import app.ui.DialogHelper;
import app.listener.DismissListener;
import client.PermissionHandler;
import client.WebPermissionHandler;
import host.ActivityLifecycleCallbacks;
import host.PermissionResultCallback;
import host.RecreateHelper;
import queue.PendingQueue;
import result.ResultHolder;

// Runs one of several small actions on target and argument, chosen by type.
public final class ActionRunnable implements Runnable {
   /**
    * Chooses the branch in run. Any value outside 0 to 12 falls to the default branch, which
    * expects argument to be a ResultHolder.
    */
   public final int type;
   /**
    * The object the chosen branch acts on. Its expected class differs per type, and a mismatch
    * surfaces as a ClassCastException only when run executes, not at construction.
    */
   public final Object target;
   /**
    * The second operand. It is a PendingQueue for type 0, a permission request for types 1 and 2,
    * and a Context for types 3 and 4.
    */
   public final Object argument;

   /**
    * Prepares type 0: run takes a Session from a new PendingQueue built with 1 and hands it to the
    * callback's onResult.
    */
   public ActionRunnable(ResultCallback callback) {
      this.type = 0;
      this.target = callback;
      this.argument = new PendingQueue(1);
      emptyString();
   }

   /**
    * Takes target first, then type, then argument, an order unlike the four-argument constructor
    * below.
    */
   public ActionRunnable(Object target, int type, Object argument) {
      this.type = type;
      this.target = target;
      this.argument = argument;
      emptyString();
   }

   /**
    * Takes argument before target. It sets the same three fields as the other constructors.
    */
   public ActionRunnable(Object argument, Object target, int type, boolean flag) {
      this.type = type;
      this.argument = argument;
      this.target = target;
      emptyString();
   }

   public static void ignore(String first, String second) {
   }

   public static String emptyString() {
	   return "";
   }

   @Override
   public final void run() {
      // Only branches 1 and 2 read these six strings from StringDecryptor. They serve as the
      // substrings matched against request resources and as the permissions passed to the dialog.
      String permissionB = StringDecryptor.decrypt("");
      String resourceB2 = StringDecryptor.decrypt("");
      String resourceB1 = StringDecryptor.decrypt("");
      String permissionA = StringDecryptor.decrypt("");
      String resourceA2 = StringDecryptor.decrypt("");
      String resourceA1 = StringDecryptor.decrypt("");
      int index;
      switch(this.type) {
         case 0:
            try {
               // A null Session ends the branch with IllegalStateException before the callback
               // sees anything.
               Session data = ((PendingQueue)this.argument).take();
               if(data == null) {
                  throw new IllegalStateException(StringDecryptor.decrypt(""));
               }

               ((ResultCallback)this.target).onResult(data);
           	} finally {
           		emptyString();
           	}

            return;
         case 1:
            try {
               PermissionRequest request = (PermissionRequest)this.argument;
               String[] resources = request.getResources();
               PermissionHandler handler = (PermissionHandler)this.target;
               // getClass only dereferences handler, so a null handler fails with
               // NullPointerException before any resource is checked.
               handler.getClass();
               String permission = "";
               int length = resources.length;

               // the second pair wins when a request matches both
               for(index = 0; index < length; ++index) {
                  // Across resources the last matching one decides. If the first resource matches
                  // only the B pair and the second only the A pair, permission ends as
                  // permissionA.
                  String resource = resources[index];
                  if(resource.contains(resourceA1) || resource.contains(resourceA2)) {
                     permission = permissionA;
                  }

                  if(resource.contains(resourceB1) || resource.contains(resourceB2)) {
                     permission = permissionB;
                  }
               }

               // the user's answer grants or denies a request that needs a permission
               if(!"".equals(permission)) {
                  // Holder type 9 marks this platform request, while branch 2 uses 10 for its
                  // request class. The dialog's context comes from the handler's owner.
                  DialogHelper.showPermissionDialog(handler.owner.context, new ActionHolder(9, request), permission);
               } else {
                  // No resource matched either pair, so all requested resources are granted
                  // without asking the user.
                  request.grant(request.getResources());
               }
            } finally {
               emptyString();
            }

            return;
         case 2:
            try {
               // Same selection logic as branch 1, applied to the com.tencent.smtt
               // PermissionRequest interface named in full.
               com.tencent.smtt.export.external.interfaces.PermissionRequest request = (com.tencent.smtt.export.external.interfaces.PermissionRequest)this.argument;
               String[] resources = request.getResources();
               WebPermissionHandler handler = (WebPermissionHandler)this.target;
               handler.getClass();
               String permission = "";
               int length = resources.length;

               for(index = 0; index < length; ++index) {
                  String resource = resources[index];
                  if(resource.contains(resourceA1) || resource.contains(resourceA2)) {
                     permission = permissionA;
                  }

                  if(resource.contains(resourceB1) || resource.contains(resourceB2)) {
                     permission = permissionB;
                  }
               }

               // the user's answer grants or denies a request that needs a permission
               if(!"".equals(permission)) {
                  // Holder type 10 tells this request class apart from branch 1's type 9.
                  DialogHelper.showPermissionDialog(handler.owner.context, new ActionHolder(10, request), permission);
               } else {
                  request.grant(request.getResources());
               }
            } finally {
               emptyString();
            }

            return;
         case 3:
            try {
               File file = (File)this.target;
               // The file Uri is the data of a broadcast sent before the dialog is built, so the
               // broadcast goes out even if building the dialog fails.
               Uri uri = Uri.fromFile(file);
               ignore("", "");
               Intent intent = new Intent(StringDecryptor.decrypt(""), uri);
               Context context = (Context)this.argument;
               context.sendBroadcast(intent);
               AlertDialogFactory factory = new AlertDialogFactory(context);
               AlertParams params = (AlertParams) factory.params;
               params.title = params.context.getText(R.string.download_done_title);
               // The file is the only format argument, so a %s in the pattern shows the file's
               // path as returned by its toString.
               params.message = String.format(context.getString(R.string.download_done_message), new Object[]{file});
               DismissListener dismissListener = new DismissListener(1);
               params.negativeText = params.context.getText(R.string.cancel);
               params.negativeListener = dismissListener;
               // Built with type 0 and this runnable, whose public final fields expose the file
               // and the context.
               final DialogClickHandler listener = new DialogClickHandler(0, this);
               params.positiveText = params.context.getText(R.string.open);
               params.positiveListener = listener;
               Dialog dialog = factory.create();
               // Back presses and outside touches do not dismiss the dialog.
               dialog.setCancelable(false);
               dialog.show();
            } finally {
               emptyString();
            }

            return;
         case 4:
            try {
               String text = (String)this.target;
               // Here target is the text and argument the Context, the reverse of branch 3, where
               // target is the File.
               Toast.makeText((Context)this.argument, text, Toast.LENGTH_LONG).show();
            } finally {
               emptyString();
            }

            return;
         case 5:
            try {
               String[] permissions = (String[])this.argument;
               // results runs parallel to permissions: results[i] holds PackageManager's grant or
               // deny code for permissions[i] in this app's package.
               int[] results = new int[permissions.length];
               Context context;
               // target must be an Activity that also implements PermissionResultCallback, because
               // the same object is cast to both.
               PackageManager packageManager = (context = (Activity)this.target).getPackageManager();
               String packageName = context.getPackageName();
               // The results are passed to onRequestPermissionsResult with request code 1 straight
               // from the checks, without any system prompt being shown.
               int length = permissions.length;

               for(int i = 0; i < length; ++i) {
                  results[i] = packageManager.checkPermission(permissions[i], packageName);
               }

               ((PermissionResultCallback)context).onRequestPermissionsResult(1, permissions, results);
            } finally {
               emptyString();
            }

            return;
         case 6:
            // Stores the activity in target on the callbacks object in argument. Branch 7 reverses
            // these roles, taking the callbacks as target.
            try {
               ((ActivityLifecycleCallbacks)this.argument).activity = this.target;
            } finally {
               emptyString();
            }

            return;
         // Unregisters target, the ActivityLifecycleCallbacks, from argument, the Application.
         case 7:
            try {
               ((Application)this.argument).unregisterActivityLifecycleCallbacks((ActivityLifecycleCallbacks)this.target);
            } finally {
               emptyString();
            }

            return;
         case 8:
            try {
               // Prefers RecreateHelper's three-argument method and falls back to the two-argument
               // one when it is null. Both are invoked on argument with target and false.
               Method method = RecreateHelper.stopMethodThreeArgs;
               if(method != null) {
                  method.invoke(this.argument, new Object[]{this.target, Boolean.valueOf(false), StringDecryptor.decrypt("")});
               } else {
                  RecreateHelper.stopMethodTwoArgs.invoke(this.argument, new Object[]{this.target, Boolean.valueOf(false)});
               }
            } catch (RuntimeException runtimeException) {
				// Only an exception whose class is exactly RuntimeException and whose message
				// starts with the fetched prefix is rethrown. Subclasses are swallowed without
				// logging, such as the NullPointerException raised when both methods are null.
				if (runtimeException.getClass() == RuntimeException.class && runtimeException.getMessage() != null && runtimeException.getMessage().startsWith(StringDecryptor.decrypt(""))) {
				    throw runtimeException;
				}
			} catch (Throwable throwable) {
				// Checked reflection failures, such as InvocationTargetException or
				// IllegalAccessException, are logged and not rethrown.
				Log.e(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), throwable);
			} finally {
               emptyString();
            }

            return;
         case 9:
            // target is a BrowserActivity and argument is the URL string to load.
            try {
               ((BrowserActivity)this.target).loadUrl((String)this.argument);
            } finally {
               emptyString();
            }

            return;
         case 10:
            try {
               DownloadHandler downloadHandler = (DownloadHandler)this.target;
               BrowserActivity activity;
               // Only when handleSpecialUrl returns false is a PtrRefreshRunnable of type 3,
               // wrapping this runnable, posted to the activity's handler.
               if(!(activity = downloadHandler.activity).handleSpecialUrl(activity.activity, (String)this.argument)) {
                  downloadHandler.activity.handler.post(new PtrRefreshRunnable(3, this));
               }
            } finally {
               emptyString();
            }

            return;
         case 11:
            try {
               SystemDownloadHandler downloadHandler = (SystemDownloadHandler)this.target;
               BrowserActivity activity;
               // Same as branch 10 but for a SystemDownloadHandler, and it posts type 4 instead of
               // 3.
               if(!(activity = downloadHandler.activity).handleSpecialUrl(activity.activity, (String)this.argument)) {
                  downloadHandler.activity.handler.post(new PtrRefreshRunnable(4, this));
               }
            } finally {
               emptyString();
            }

            return;
         case 12:
            try {
               TypefaceRequest request;
               // The typeface request sits in the argument ActionHolder's own argument field. When
               // it is null the typeface in target is not applied.
               if((request = (TypefaceRequest)((ActionHolder)this.argument).argument) != null) {
                  request.applyTypeface((Typeface)this.target);
               }
            } finally {
               emptyString();
            }

            return;
         default:
            // Any other type stores target into the ResultHolder passed as argument.
            try {
               ((ResultHolder)this.argument).set(this.target);
            } finally {
               emptyString();
            }
      }
   }
}

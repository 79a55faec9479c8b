/*
 * Builds and shows a themed AlertDialog that explains why a permission is needed and lets the user
 * agree or back out. Each show variant fills a null title or message from string resources,
 * replaces mBuilder with a freshly created dialog, and then shows it. The positive button opens
 * the app settings screen in the boolean-only variant; the permission variants pass the permission
 * or permissions to mHelper.requestAfterExplanation. The negative button finishes the hosting
 * Activity when isChecked is true, and also in the single-permission variant; otherwise it only
 * dismisses. isShowing and hide act on the last dialog built, so a show call must come first.
 */
package com.veltelix.jinbu.util.permission;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;

import com.veltelix.jinbu.R;

import java.util.Arrays;

public class PermissionAlertDialog {

    /**
     * Used to load the string resources and, on the exit paths, cast to Activity and finished, so
     * it must be an Activity whenever an exit button can be pressed.
     */
    private Context mContext;
    /**
     * Receives requestAfterExplanation from the positive button of the permission variants.
     */
    private DalriTixPermissionHelper mHelper;
    /**
     * Holds the created AlertDialog, not a builder; each show call overwrites it, so isShowing and
     * hide only see the latest dialog.
     */
    private AlertDialog mBuilder;
    public PermissionAlertDialog(Context context, DalriTixPermissionHelper helper){
        this.mContext = context;
        mHelper = helper;
    }

    /**
     * Defaults isChecked to true, so the negative button closes the Activity.
     */
    public void show(String title, String message){
        show(title,message,true);
    }

    /**
     * The positive button opens the app settings screen through the helper's static method instead
     * of requesting again; isChecked chooses whether the negative button exits or plainly cancels.
     */
    public void show(String title, String message, boolean isChecked){
        String defaultTitle = mContext.getString(R.string.s_permission_guide_title);
        String defaultMessage = mContext.getString(R.string.s_permission_guide_description);

        if(title == null){
            title = defaultTitle;
        }
        if(message == null) {
            message = defaultMessage;
        }

        // create() runs before setButton and setMessage, so the buttons and message are set on the
        // dialog itself before show is called.
        mBuilder = new AlertDialog.Builder(mContext, R.style.AppDialogTheme).setTitle(title).create();
        mBuilder.setButton(AlertDialog.BUTTON_POSITIVE, mContext.getString(R.string.s_permission_agree), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
               DalriTixPermissionHelper.openSettingsScreen(mContext);
            }
        });

        if(isChecked) {
            // Finish the activity when the negative button is pressed
            mBuilder.setButton(AlertDialog.BUTTON_NEGATIVE, mContext.getString(R.string.s_app_exit), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Dismissing first closes the dialog window before the Activity goes away; the
                    // cast throws ClassCastException if mContext is not an Activity.
                    dialog.dismiss();
                    ((Activity) mContext).finish();
                }
            });
        } else {
            mBuilder.setButton(AlertDialog.BUTTON_NEGATIVE, mContext.getString(R.string.s_cancel), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
        }

        mBuilder.setMessage(message);
        mBuilder.show();
    }

    /**
     * The default message appends the single permission in parentheses, e.g.
     * android.permission.CAMERA gives the agree-below text followed by "
     * (android.permission.CAMERA)".
     */
    public void show(String title, String message, String permission) {
        String defaultTitle = mContext.getString(R.string.s_permission_guide_title);
        String defaultMessage = mContext.getString(R.string.s_permission_agree_below) + " (" + permission + ")";

        if(title == null){
            title = defaultTitle;
        }
        if(message == null) {
            message = defaultMessage;
        }

        mBuilder = new AlertDialog.Builder(mContext, R.style.AppDialogTheme).setTitle(title).create();
        mBuilder.setButton(AlertDialog.BUTTON_POSITIVE, mContext.getString(R.string.s_permission_agree), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                mHelper.requestAfterExplanation(permission);
            }
        });
        // In this variant cancel both dismisses and finishes the Activity; there is no isChecked
        // choice here.
        mBuilder.setButton(AlertDialog.BUTTON_NEGATIVE, mContext.getString(R.string.s_cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                ((Activity) mContext).finish();
            }
        });

        mBuilder.setMessage(message);
        mBuilder.show();

    }

    public void show(String title, String message, String[] permissions){
       show(title,message,permissions,true);
    }
    /**
     * The default message puts Arrays.toString of the array on a new line, e.g. {"A", "B"} gives
     * the agree-below text, a line break, then "([A, B])"; a null array gives "(null)".
     */
    public void show(String title, String message, final String[] permissions, boolean isChecked){
        String defaultTitle = mContext.getString(R.string.s_permission_guide_title);
        String defaultMessage = mContext.getString(R.string.s_permission_agree_below)+"\n("+ Arrays.toString(permissions)+")";

        if(title == null){
            title = defaultTitle;
        }
        if(message == null) {
            message = defaultMessage;
        }

        mBuilder = new AlertDialog.Builder(mContext, R.style.AppDialogTheme).setTitle(title).create();
        mBuilder.setButton(AlertDialog.BUTTON_POSITIVE, mContext.getString(R.string.s_permission_agree), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                mHelper.requestAfterExplanation(permissions);
            }
        });

        if(isChecked) {
            mBuilder.setButton(AlertDialog.BUTTON_NEGATIVE, mContext.getString(R.string.s_app_exit), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    ((Activity) mContext).finish();
                }
            });
        } else {
            mBuilder.setButton(AlertDialog.BUTTON_NEGATIVE, mContext.getString(R.string.s_cancel), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
        }

        mBuilder.setMessage(message);
        mBuilder.show();
    }

    /**
     * Shows no dialog and passes its argument straight to requestAfterExplanation as the
     * permission string.
     */
    public void openLocation(String message){
         mHelper.requestAfterExplanation(message);
    }

    /**
     * Defaults isChecked to true, keeping the exit button.
     */
    public void show(String title, String message, final String[] permissions, final String id){
        show(title,message,permissions,id,true);
    }
    public void show(String title, String message, final String[] permissions, final String id,boolean isChecked){
        String defaultTitle = mContext.getString(R.string.s_permission_guide_title);
        String defaultMessage = mContext.getString(R.string.s_permission_agree_below)+"\n("+ Arrays.toString(permissions)+")";

        if(title == null){
            title = defaultTitle;
        }
        if(message == null) {
            message = defaultMessage;
        }

        mBuilder = new AlertDialog.Builder(mContext, R.style.AppDialogTheme).setTitle(title).create();
        mBuilder.setButton(AlertDialog.BUTTON_POSITIVE, mContext.getString(R.string.s_permission_agree), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                mHelper.requestAfterExplanation(permissions);
            }
        });

        if(isChecked) {
            mBuilder.setButton(AlertDialog.BUTTON_NEGATIVE, mContext.getString(R.string.s_app_exit), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    ((Activity) mContext).finish();
                }
            });
        } else {
            mBuilder.setButton(AlertDialog.BUTTON_NEGATIVE, mContext.getString(R.string.s_cancel), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
        }

        mBuilder.setMessage(message);
        mBuilder.show();
    }



    /**
     * Reads the last dialog built; throws NullPointerException if no show call has run yet.
     */
    public boolean isShowing(){
        return mBuilder.isShowing();
    }

    /**
     * Dialog.hide makes the window invisible without dismissing it, so the same dialog object
     * stays in mBuilder.
     */
    public void hide(){
        mBuilder.hide();
    }
}

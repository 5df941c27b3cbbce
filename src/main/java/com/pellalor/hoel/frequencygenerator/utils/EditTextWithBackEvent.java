/*
 * Edit text that calls a preset save handler when the back key is released before the input method
 * handles it, then passes the event on to key dispatch.
 */
package com.pellalor.hoel.frequencygenerator.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;

import androidx.appcompat.widget.AppCompatEditText;

import app.generator.PresetSaveHandler;

public final class EditTextWithBackEvent extends AppCompatEditText {
   private PresetSaveHandler imeBackListener;

   public EditTextWithBackEvent(Context context, AttributeSet attrs) {
      super(context, attrs);
   }

   @Override
   public boolean onKeyPreIme(int keyCode, KeyEvent event) {
      // Back key released while the input method is shown
      if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
         PresetSaveHandler listener = this.imeBackListener;
         // Only the release triggers the save, so one back press calls it once; with no listener
         // set, the event is just dispatched.
         if (listener != null) {
            listener.onSavePresetRequested();
         }
      }

      return super.dispatchKeyEvent(event);
   }

   /**
    * Replaces any earlier listener; passing null stops the save calls.
    */
   public final void setOnEditTextImeBackListener(PresetSaveHandler listener) {
      this.imeBackListener = listener;
   }
}

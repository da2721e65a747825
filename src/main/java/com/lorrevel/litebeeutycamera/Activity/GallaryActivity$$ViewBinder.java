/*
 * Binds GallaryActivity's views from its layout and wires the back and next buttons to the
 * activity's back() and next() methods. It returns an Unbinder that undoes both. bind only creates
 * an InnerUnbinder, whose constructor does every lookup at once. unbind clears the six view fields
 * and both click listeners, and may be called at most once.
 */
package com.lorrevel.litebeeutycamera.Activity;

import android.view.View;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.lorrevel.litebeeutycamera.R;

public class GallaryActivity$$ViewBinder<T extends com.lorrevel.litebeeutycamera.Activity.GallaryActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends com.lorrevel.litebeeutycamera.Activity.GallaryActivity> implements Unbinder {
    protected T target;

    /**
     * Kept so that unbind can detach the click listener from the same view that received it.
     */
    private View btnbackView;

    private View btnnextView;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      View view;
      // findRequiredView fails the whole bind when the id is absent from the layout; the
      // description text only appears in that error message.
      view = finder.findRequiredView(source, R.id.btnback, "field 'btnback' and method 'back'");
      target.btnback = finder.castView(view, R.id.btnback, "field 'btnback'");
      btnbackView = view;
      // A debouncing listener drops repeat clicks that arrive in quick succession, so a double tap
      // calls back() once.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.back();
        }
      });
      view = finder.findRequiredView(source, R.id.btnnext, "field 'btnnext' and method 'next'");
      target.btnnext = finder.castView(view, R.id.btnnext, "field 'btnnext'");
      btnnextView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.next();
        }
      });
      // These four views take no listener, so a typed lookup and cast in one step is enough.
      target.progressBar = finder.findRequiredViewAsType(source, R.id.progress_circular, "field 'progressBar'", ProgressBar.class);
      target.recycleFolder = finder.findRequiredViewAsType(source, R.id.recyclefolder, "field 'recycleFolder'", RecyclerView.class);
      target.recycleImage = finder.findRequiredViewAsType(source, R.id.recycleImage, "field 'recycleImage'", RecyclerView.class);
      target.recycleSelected = finder.findRequiredViewAsType(source, R.id.recycleselected, "field 'recycleSelected'", RecyclerView.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A second unbind stops here, because the first one already set target to null.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.btnback = null;
      target.btnnext = null;
      target.progressBar = null;
      target.recycleFolder = null;
      target.recycleImage = null;
      target.recycleSelected = null;

      btnbackView.setOnClickListener(null);
      btnbackView = null;
      btnnextView.setOnClickListener(null);
      btnnextView = null;

      this.target = null;
    }
  }
}

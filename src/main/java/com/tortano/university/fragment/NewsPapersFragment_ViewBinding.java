/*
 * Looks up the recycler view by id when constructed and stores it in NewsPapersFragment; unbind()
 * clears the field and throws if bindings were already cleared, so it may run once per binding.
 */
package com.tortano.university.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tortano.university.R;

public class NewsPapersFragment_ViewBinding implements Unbinder {
  private NewsPapersFragment target;

  public NewsPapersFragment_ViewBinding(NewsPapersFragment target, View source) {
    this.target = target;

    target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    NewsPapersFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recycler = null;
  }
}

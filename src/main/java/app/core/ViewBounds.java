/*
 * Computes a view's rectangle in screen pixels. It applies the view's own transform and position,
 * then walks up each View ancestor to undo its scroll and apply its transform and position, and
 * finally adds the root view's screen location. The result is rounded into the caller's Rect.
 */
package app.core;

import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.View;
import android.view.ViewParent;

public abstract class ViewBounds {
  // Maps the view's bounds through every ancestor's scroll offset and transform into screen coordinates.
  public static void getBoundsOnScreen(View view, Rect outRect) {
    // A detached view leaves outRect unchanged.
    if (!view.isAttachedToWindow()) {
      return;
    }
    RectF rect = new RectF();
    rect.set(0, 0, view.getWidth(), view.getHeight());
    Matrix matrix = view.getMatrix();
    matrix.mapRect(rect);
    rect.offset(view.getLeft(), view.getTop());
    ViewParent parent = view.getParent();
    while (parent instanceof View) {
      View parentView = (View) parent;
      // Scroll shifts content inside the parent, so it is undone before the parent's own matrix
      // and position are applied.
      rect.offset(-parentView.getScrollX(), -parentView.getScrollY());
      matrix = parentView.getMatrix();
      matrix.mapRect(rect);
      rect.offset(parentView.getLeft(), parentView.getTop());
      parent = parentView.getParent();
    }
    int[] position = new int[2];
    view.getRootView().getLocationOnScreen(position);
    rect.offset(position[0], position[1]);
    outRect.set(Math.round(rect.left), Math.round(rect.top),
        Math.round(rect.right), Math.round(rect.bottom));
  }
}

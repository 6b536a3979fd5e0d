// Stand-in for recyclerview-animators' SlideInLeftAnimator; rows change without animation.
package jp.wasabeef.recyclerview.animators;

import android.support.v7.widget.RecyclerView;

public class SlideInLeftAnimator extends RecyclerView.ItemAnimator {
}

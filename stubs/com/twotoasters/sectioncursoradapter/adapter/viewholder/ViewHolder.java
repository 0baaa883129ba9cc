// Stand-in for TwoToasters' section adapter (not served by any registry): base of the holders that SectionArrayAdapter keeps in a row view's tag.
package com.twotoasters.sectioncursoradapter.adapter.viewholder;

import android.view.View;

/**
 * The adapter finds a row's holder through the row view's tag, so the holder needs nothing from
 * the view itself; subclasses look up their own child views.
 */
public abstract class ViewHolder {

    public ViewHolder(View view) {
    }
}

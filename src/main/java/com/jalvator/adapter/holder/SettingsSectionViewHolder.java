package com.jalvator.adapter.holder;

import com.twotoasters.sectioncursoradapter.adapter.viewholder.ViewHolder;

/**
 * Declares no fields. Its only constructor is protected and passes no view.
 */
public class SettingsSectionViewHolder extends ViewHolder {

    protected SettingsSectionViewHolder() {
        super(null);
    }

}

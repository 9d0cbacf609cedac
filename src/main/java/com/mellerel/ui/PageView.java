/*
 * Lets ViewInjector find views by name and register the page as their click listeners.
 */
package com.mellerel.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

/**
 *@desc 页面基类
 */
public interface PageView extends View.OnClickListener,AdapterView.OnItemClickListener{

    void set_context(Bundle bundle);
    
    String layout();

    View find_id(String name);
}

/*
 * Fills a page's fields by reflection. For each field declared on the page's own class whose type
 * is a View and that carries ViewInject, it looks the view up by the annotation's id name through
 * the page. It can then attach the page as click or item-click listener, and it stores the view in
 * the field.
 */
package com.mellerel.inject;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;

import com.mellerel.ui.PageView;

import java.lang.reflect.Field;

/**
 * 根据 ViewInject 注解初始化页面中的控件
 */
public final class ViewInjector {
    
    @SuppressLint("NewApi")
    public static void inject(PageView page){
        if(page==null){
            return;
        }
        Class<? extends PageView> clazz=page.getClass();
        Field[] fields= clazz.getDeclaredFields();
        if(fields==null||fields.length==0){
            return;
        }
        Field field;
        for(int i=0,size=fields.length;i<size;i++){
            field=fields[i];
            try {
                // The type test comes first, so non-View fields are left alone even when they are
                // annotated.
                if(View.class.isAssignableFrom(field.getType())){
                        if(field.isAnnotationPresent(ViewInject.class)){
                            field.setAccessible(true);//私有化类也可以初始化
                            ViewInject inject=field.getAnnotation(ViewInject.class);
                            String id=inject.id();
                            // An empty id skips the field entirely, leaving it null and without a
                            // listener.
                            if(!TextUtils.isEmpty(id)){
                                // If the name has no view and click is set, the exception is
                                // printed below and this field stays unassigned.
                                View view=page.find_id(id);
                                if(inject.click()){
                                    view.setOnClickListener(page);
                                }
                                // Item clicks can only be wired on list-type views, so itemClick
                                // on any other view has no effect.
                                if(view instanceof AbsListView){
                                    AbsListView listView=(AbsListView) view;
                                    if(inject.itemClick()){
                                        listView.setOnItemClickListener(page);
                                    }
                                }
                                field.set(page, view);
                            }
                        }
                    
                }
            } catch (Exception e) {
                // A failure is printed for that field and the loop moves on, so one bad field does
                // not stop the rest.
                e.printStackTrace();
            }
        }
    }
}

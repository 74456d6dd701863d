/*
 * Two-level expandable list backed by an array of group titles and a parallel array of child
 * arrays, where str_child_items[g] holds the children of group g. Rendering goes to a single
 * BaseExoandHolder, built lazily from the given class and shared by every group and child row. On
 * each getGroupView or getChildView call, the holder's create method is called with the current
 * view before its data method, so the holder always works on the view being drawn.
 */
package com.et.common.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;

import com.et.R;
import com.et.common.util.UIUtils;

public class MyExpandableListAdapter extends BaseExpandableListAdapter {
    // 存储一级标题的文本内容的字符数组
    private String[] str_group_items;
    // 存储二级item的文本内容的二维数组
    private String[][] str_child_items;

    private Class<? extends BaseExoandHolder> mClazz;
    /**
     * One holder for all rows. Whichever view method runs first creates it.
     */
    private BaseExoandHolder baseExoandHolder;

    public MyExpandableListAdapter(Class<? extends BaseExoandHolder> clazz, String[] str_group_items,
                                   String[][] str_child_items) {
        this.mClazz = clazz;
        this.str_group_items = str_group_items;
        this.str_child_items = str_child_items;

    }

    /**
     * 获取二级item的数据
     */
    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // Both indices must be in range for the two arrays, or the array access throws.
        return str_child_items[groupPosition][childPosition];
    }

    /**
     * 获取二级item的id
     */
    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    /**
     * 获取二级TextView实例，并且赋值
     * 每个二级item的view
     * groupPosition: 表示组的索引
     * childPosition：表示组内子元素的索引
     * isLastChild : 如果组内子元素已经是最后一个子元素则true，否则false
     * convertView : 回收的对象
     */
    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // A recycled child view is reused. A new child_item layout is inflated only when none
            // is supplied.
            convertView = UIUtils.inflate(R.layout.child_item);
        }
        if (baseExoandHolder == null) {
            baseExoandHolder = onCreateViewHolder();
        }
        baseExoandHolder.createChildView(convertView);
        baseExoandHolder.setChildViewData(str_child_items[groupPosition][childPosition]);
        return convertView;
    }

    /**
     * 获取某个分组中的子视图元素的总数
     */
    @Override
    public int getChildrenCount(int groupPosition) {
        // There must be a child array for every group index. For example, three groups need
        // str_child_items.length to be at least 3.
        return str_child_items[groupPosition].length;
    }

    /**
     * 获取指定组位置的数据
     */
    @Override
    public Object getGroup(int groupPosition) {
        return str_group_items[groupPosition];
    }

    /**
     * 获取组的总个数
     */
    @Override
    public int getGroupCount() {
        return str_group_items.length;
    }

    /**
     * 获取组的ID
     */
    @Override
    public long getGroupId(int groupPosition) {
        // Every group reports id 0, and hasStableIds returns false.
        return 0;
    }

    /**
     * 获取一级item的view
     * groupPosition : 表示组的索引
     * isExpanded : 表示group被选中的状态true为被选中，false没有被选中
     * convertView : 表示回收的对象
     */
    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = UIUtils.inflate(R.layout.group_item);
        }
        if (baseExoandHolder == null) {
            baseExoandHolder = onCreateViewHolder();
        }
        baseExoandHolder.createGroupView(convertView);
        baseExoandHolder.setGroupData(str_group_items[groupPosition], isExpanded);
        return convertView;
    }

    /**
     * 组和子元素的ID是否稳定
     */
    @Override
    public boolean hasStableIds() {
        return false;
    }

    /**
     * 子节点是否可以被选中
     */
    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    public BaseExoandHolder onCreateViewHolder() {
        try {
            if (baseExoandHolder == null) {
                // newInstance needs an accessible no-argument constructor. It returns null when
                // instantiation fails (the exception is printed) or when a holder already exists.
                return mClazz.newInstance();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }


}

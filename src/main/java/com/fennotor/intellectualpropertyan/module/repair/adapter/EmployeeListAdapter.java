/*
 * Shows Employee records in a RecyclerView, one row per employee with name, phone, post name and a
 * selection mark. The adapter keeps its own list: refreshData replaces it, addData extends it and
 * updateData edits one entry in place, and each change is followed by the notify call that matches
 * it. A tap on a row passes the employee and its position to the OnSwipeListener, if one has been
 * set.
 */
package com.fennotor.intellectualpropertyan.module.repair.adapter;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fennotor.intellectualpropertyan.R;
import com.fennotor.intellectualpropertyan.bean.Employee;
import com.fennotor.intellectualpropertyan.listener.OnSwipeListener;
import com.fennotor.lib_common.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class EmployeeListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The adapter's own list, created empty in the constructor; callers' lists are copied into it
     * and never kept.
     */
    private List<Employee> mData;

    private OnSwipeListener<Employee> mOnSwipeListener;

    public EmployeeListAdapter() {
        if (mData == null) {
            mData = new ArrayList<>();
        }
    }

    /**
     * data must be non-null; the old rows are dropped and the whole list is redrawn.
     */
    public void refreshData(List<Employee> data) {
        mData.clear();
        mData.addAll(data);
        notifyDataSetChanged();
    }

    public void addData(List<Employee> data) {
        mData.addAll(data);
        // The new rows start at the old size: 10 rows plus 5 added gives a start of 15 - 5 = 10
        // and a count of 5.
        notifyItemRangeInserted(mData.size() - data.size(), data.size());
    }

    /**
     * Only an existing index is replaced; a position at or past the size does nothing.
     */
    public void updateData(int position, Employee employee){
        if(mData.size() > position){
            mData.remove(position);
            mData.add(position, employee);
            notifyItemChanged(position);
        }
    }

    public void setOnSwipeListener(OnSwipeListener<Employee> onSwipeListener) {
        this.mOnSwipeListener = onSwipeListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.recyclerview_item_employee, parent, false);
        return new EmployeeHolder(view);
    }

    @SuppressLint("RecyclerView")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final Employee employee = mData.get(position);
        if (employee == null) {
            return;
        }
        // mOnSwipeListener is read at tap time, so a listener set after binding still gets clicks;
        // position is the value captured when the row was bound.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnSwipeListener != null) {
                    mOnSwipeListener.onClickItem(employee, position);
                }
            }
        });
        EmployeeHolder eHolder = ((EmployeeHolder) holder);
        eHolder.employeeNameTv.setText(StringUtils.toStringSafe(employee.getName()));
        eHolder.employeeTelTv.setText(StringUtils.toStringSafe(employee.getTelephone()));
        eHolder.employeeTypeTv.setText(StringUtils.toStringSafe(employee.getOperatingPostName()));
        if(employee.isSelected()){
            eHolder.selectedIv.setVisibility(View.VISIBLE);
        }else{
            // INVISIBLE keeps the mark's space, so the row layout does not shift when the
            // selection changes.
            eHolder.selectedIv.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }


    public class EmployeeHolder extends RecyclerView.ViewHolder {

        private TextView employeeNameTv;
        private TextView employeeTelTv;
        private TextView employeeTypeTv;
        //选中标识
        private ImageView selectedIv;

        EmployeeHolder(View view) {
            super(view);
            employeeNameTv = view.findViewById(R.id.employee_name_tv);
            employeeTelTv = view.findViewById(R.id.employee_tel_tv);
            employeeTypeTv = view.findViewById(R.id.employee_type_tv);
            selectedIv = view.findViewById(R.id.selected_iv);
        }
    }
}

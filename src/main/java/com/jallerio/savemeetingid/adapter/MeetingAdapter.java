/*
 * Feeds a RecyclerView straight from the shared SettingDB.meeting list: the item count is that
 * list's size, and each row shows the app name, prof and material text plus a background image
 * taken from the entry at the same index. Rows are inflated from item_layout, and each holder
 * passes taps on its buget view to the OnItemClick listener given to the constructor. The adapter
 * keeps no copy of the data, so whoever changes SettingDB.meeting must also notify the adapter to
 * keep rows and list in step.
 */
package com.jallerio.savemeetingid.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jallerio.savemeetingid.R;
import com.jallerio.savemeetingid.utils.SettingDB;

public class MeetingAdapter extends RecyclerView.Adapter<MeetingAdapter.Holder> {
    private Context mContext;


    public OnItemClick mOnItemClick;

    public interface OnItemClick{
        /**
         * type names the tapped control, idm is the entry's getId value and position is the row's
         * adapter index.
         */
        void onItemClick(int type,int idm,int position);
    }

    public MeetingAdapter(Context mContext, OnItemClick click) {
        this.mContext = mContext;
        this.mOnItemClick=click;
    }


    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int i) {
        // attachToRoot is false because the RecyclerView adds the row itself.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_layout, parent, false);
        return new Holder(view,mOnItemClick);
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {

        holder.txt_app_name.setText("App : "+ SettingDB.meeting.get(position).getAppname());
        holder.txt_prof.setText("Prof : "+SettingDB.meeting.get(position).getProf());
        holder.txt_material.setText( SettingDB.meeting.get(position).getMaterial());
        // getPic_card is used as a drawable resource id, so stored values must be valid resource
        // ids.
        holder.imageView.setBackgroundResource(SettingDB.meeting.get(position).getPic_card());


    }

    @Override
    public int getItemCount() {
        return SettingDB.meeting.size();
    }

    public class Holder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public ImageView imageView;
        public TextView txt_app_name, txt_prof, txt_material;
        /**
         * Only buvisible is looked up, so budelete and bumodify stay null.
         */
        public TextView buvisible,budelete,bumodify;
        public OnItemClick OnItemClick;
        public Holder(View itemView, OnItemClick click) {
            super(itemView);
            txt_material = itemView.findViewById(R.id.txt_material);
            txt_app_name = itemView.findViewById(R.id.txt_app);
            txt_prof = itemView.findViewById(R.id.txt_prof);
            imageView = itemView.findViewById(R.id.img_type);
            buvisible=itemView.findViewById(R.id.buget);
            OnItemClick=click;

            buvisible.setOnClickListener(this);

        }

        @Override
        public void onClick(View v) {
            // Only the buget view is wired to this handler, and it always reports type 1.
            // getAdapterPosition gives the row's current index, which is used for both the id
            // lookup and the position passed on. It is NO_POSITION while the row is removed.
            if (v.getId()==R.id.buget && getAdapterPosition()!=RecyclerView.NO_POSITION){
                mOnItemClick.onItemClick(1, SettingDB.meeting.get(getAdapterPosition()).getId(),getAdapterPosition());
            }
        }
    }
}

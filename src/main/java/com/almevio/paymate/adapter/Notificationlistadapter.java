/*
 * Shows stored Notification entries, one newly inflated row per position, with the message and a
 * reformatted date. The two TextView fields are overwritten on every getView call, so they only
 * ever point at the most recently built row.
 */
package com.almevio.paymate.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.almevio.paymate.R;
import com.almevio.paymate.Utilities.Utility;
import com.almevio.paymate.database.DataBaseHelper;
import com.almevio.paymate.entities.Notification;

import java.util.List;

public class Notificationlistadapter extends BaseAdapter {
    Context context;
    List<Notification> notifications;
    DataBaseHelper dataBaseHelper;
    /**
     * textView_header is never assigned here.
     */
    TextView textView_msg,textView_date,textView_header;
    public Notificationlistadapter(Context context, List<Notification> notifications){
        this.context=context;
        this.notifications=notifications;
        dataBaseHelper=new DataBaseHelper(context);

    }
    @Override
    public int getCount() {
        return notifications.size();
    }

    @Override
    public Object getItem(int i) {
        return notifications.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {

        Notification notification=notifications.get(i);
        LayoutInflater inflater= (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated fresh on every call because convertView is ignored.
        View v=inflater.inflate(R.layout.layout_notificationadapter,viewGroup,false);

        textView_msg = (TextView) v.findViewById(R.id.textView_msg);
        textView_date= (TextView) v.findViewById(R.id.textView_dateheader);



        textView_msg.setText(notification.getMsg());

        // curr_date is split on single spaces and its first three pieces are joined with "/". For
        // example, "a b c d" shows as "a/b/c". A value with fewer than three pieces makes
        // dateparts[2] throw ArrayIndexOutOfBoundsException.
        String datetext=notification.getCurr_date();
        String[] dateparts=datetext.split(" ");
        textView_date.setText(dateparts[0]+"/"+dateparts[1]+"/"+dateparts[2]);



        ///applying font for text view///
textView_msg.setTypeface(Utility.getRobotoFont(context));
        textView_date.setTypeface(Utility.getRobotoFont(context));

        return v;
    }
}

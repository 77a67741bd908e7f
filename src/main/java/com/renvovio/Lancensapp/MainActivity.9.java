package com.renvovio.Lancensapp;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.renvovio.maya.R;
import java.util.ArrayList;
import java.util.HashMap;

public class MainActivity extends Activity implements XListView.IXListViewListener, Runnable {

    int MAXCLIENTNUM;
    public static int preview = 0;
    static Client m_client[];
    static ArrayList<String> deviceIDArray;

    static int m_currentSelectedView = -1;
    public static int currentStutas = 0;

    private ArrayList<HashMap<String, Object>> items;

    static int jinruguankan_i = -1;
    int jinruguankan_flag;
    static ArrayList<HashMap<String, Object>> items_tusong = new ArrayList<HashMap<String, Object>>();

    int isLocalPlaying;

    // Waits until jinruguankan_flag is set, then tries to open the stream of the device at jinruguankan_i.
    public static class jinruguankan implements Runnable {
        private MainActivity activity;
        int ret = 0;

        public jinruguankan(MainActivity activity) {
            this.activity = activity;
        }

        public void run() {
            while(true)
            {
                try {
                    // Polls every 100 ms. An interrupt ends the wait early, and the code below
                    // then runs even if the flag is still 0.
                    while (activity.jinruguankan_flag == 0)
                    {
                        Thread.sleep(100);
                    }
                } catch (InterruptedException e) {
                    System.out.println(e.getMessage());
                }

                Log.v("#######", "11111");
                if (jinruguankan_i != -1) {
                    Log.v("#######", "11111");
                    // The flag is cleared before the slow stream start, so a request made
                    // meanwhile is picked up on the next pass. It is reset only in this branch.
                    activity.jinruguankan_flag = 0;
                    Log.v("#######", "11111");

                    activity.isLocalPlaying = 0;
                    Log.v("#######", "777");

                    if (m_client[jinruguankan_i].isConnected==0) {
                        Log.v("#######", "222");
                        // Two passes over items_tusong: the first cancels the notification of
                        // every entry for this device, and the second removes those entries.
                        for (int j = 0; j < MainActivity.items_tusong.size(); j++) {
                            if (deviceIDArray.get(jinruguankan_i).equals(MainActivity.items_tusong.get(j).get("uid")
                                    .toString())) {
                                NotificationManager notificationManager = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
                                // "count" holds the notification id as text; Integer.parseInt
                                // throws NumberFormatException if it is not a plain integer.
                                notificationManager.cancel(Integer.parseInt((MainActivity.items_tusong.get(j).get("count").toString())));
                            }
                        }
                        for (int j = 0; j < MainActivity.items_tusong.size(); j++) {
                            if (deviceIDArray.get(jinruguankan_i).equals(MainActivity.items_tusong.get(j).get("uid")
                                    .toString())) {
                                // After remove(j), the next entry shifts into slot j, so j-- makes
                                // the loop check it too. For example, removing index 2 from
                                // [a,b,c,d] puts d at index 2.
                                MainActivity.items_tusong.remove(j);
                                j--;
                            }
                        }
                        // The request is cleared when the device is not connected or the stream
                        // fails to start. After a successful start the index is kept and becomes
                        // the selected view.
                        jinruguankan_i = -1;
                        activity.MessageNotification2(14, 0, 0);
                    } else {
                        Log.v("#######", "33333");
                        // Message 12 is sent before the start attempt, 13 when it fails and 14
                        // when the device is not connected.
                        activity.MessageNotification2(12, 0, 0);
                        Log.v("#######", "44444444");
                        // preview is set before startIpcamStream and reset to 0 only on failure.
                        preview = 1;
                        if (m_client[jinruguankan_i].startIpcamStream()) {
                            for (int j = 0; j < MainActivity.items_tusong.size(); j++) {
                                if (deviceIDArray.get(jinruguankan_i).equals(MainActivity.items_tusong.get(j).get("uid")
                                        .toString())) {
                                    NotificationManager notificationManager = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
                                    notificationManager.cancel(Integer.parseInt((MainActivity.items_tusong.get(j).get("count").toString())));
                                }
                            }
                            for (int j = 0; j < MainActivity.items_tusong.size(); j++) {
                                if (deviceIDArray.get(jinruguankan_i).equals(MainActivity.items_tusong.get(j).get("uid")
                                        .toString())) {
                                    MainActivity.items_tusong.remove(j);
                                    j--;
                                }
                            }
                            m_currentSelectedView = jinruguankan_i;
                            // The screen may rotate only once a stream is running; currentStutas 3
                            // marks that state.
                            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_USER);
                            currentStutas = 3;
                        } else {
                            preview=0;
                            jinruguankan_i = -1;
                            activity.MessageNotification2(13, 0, 0);
                        }
                    }
                }
            }
        }
    }


    public class MyAdapter extends BaseAdapter
    {

        private LayoutInflater mInflater;
        private ArrayList<HashMap<String, Object>> m_items;
        int type;
        public MyAdapter(Context context,ArrayList<HashMap<String, Object>> items,int k) {
            mInflater=LayoutInflater.from(context);
            m_items=items;
            type=k;
        }
        public int getCount() {
            return m_items.size();
        }
        public Object getItem(int position) {
            return null;
        }
        public long getItemId(int position) {
            return 0;
        }
        public View getView(final int position, View convertView, ViewGroup parent) {

            ViewHolder holder;
            if (convertView == null) {

                holder=new ViewHolder();
                // With a null parent, the layout parameters on the row layout's root are not
                // applied.
                convertView = mInflater.inflate(R.layout.list_item, null);
                holder.image=(ImageView)convertView.findViewById(R.id.ItemImage);
                holder.title=(TextView)convertView.findViewById(R.id.list_item_textview);
                holder.info=(TextView)convertView.findViewById(R.id.list_item_textview2);
                holder.viewBtn=(Button)convertView.findViewById(R.id.button3);
                holder.view=convertView;
                convertView.setTag(holder);
            }else {
                holder=(ViewHolder)convertView.getTag();
            }

            // Rows at or past MAXCLIENTNUM show the last client's status. With MAXCLIENTNUM 4,
            // position 6 reads m_client[3].
            int kkk = position;
            if (position >= MAXCLIENTNUM) {
                kkk = MAXCLIENTNUM - 1;
            }

            if (m_client[kkk].isConnected == 1) {
                holder.image.setImageResource(R.drawable.p1s);
            } else {
                holder.image.setImageResource(R.drawable.p1);
            }

            holder.title.setText((String) m_items.get(position).get("ItemText"));
            holder.info.setText((String) m_items.get(position).get("ItemText2"));

            RelativeLayout.LayoutParams textParams4 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT);
            textParams4.addRule(RelativeLayout.CENTER_VERTICAL);
            textParams4.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);

            // Type 0 shows a settings button that opens the menu for this row. Other types show
            // the client's file count instead.
            if(type==0)
            {
                textParams4.width= DensityUtil.dip2px(MainActivity.this, 32);
                // Only the last assignment counts, so the width is 30 dp.
                textParams4.width= DensityUtil.dip2px(MainActivity.this, 30);

                holder.viewBtn.setLayoutParams(textParams4);
                System.out.println("MainActivity >>> test  width="+DensityUtil.dip2px(MainActivity.this, 10));
                holder.viewBtn.setBackgroundResource(R.drawable.buttonsetting);
                holder.viewBtn.setTag(position);

                // A new listener is set on every bind, so a recycled button opens the menu for the
                // row it now shows, not the one it was created for.
                holder.viewBtn.setOnClickListener(new View.OnClickListener ()
                {
                    @Override
                    public void onClick(View v) {
                        showMenu(position);
                    }
                });
            }
            else{
                textParams4.width= DensityUtil.dip2px(MainActivity.this, 55);
                textParams4.height= DensityUtil.dip2px(MainActivity.this, 45);
                holder.viewBtn.setLayoutParams(textParams4);
                holder.viewBtn.setBackgroundResource(R.drawable.b5);
                System.out.println("MainActivity >>> test 2 width="+DensityUtil.dip2px(MainActivity.this,55));
                // Unlike the status icon above, this indexes m_client by the unclamped position.
                if(m_client[position].isConnected==0) {
                    // A client that is not connected shows a count of 0, whatever its filenumber
                    // holds.
                    holder.viewBtn.setText(" 0");
                }
                else {
                    holder.viewBtn.setText(" "+m_client[position].filenumber);
                }
            }
            return convertView;
        }
    }

    /**
     * Caches the child views of an inflated row so that findViewById runs only when the row is
     * first created.
     */
    public final class ViewHolder
    {
        public ImageView image;
        public TextView title;
        public TextView info;
        public ImageView image2;
        public Button viewBtn;
        public View view;
    }



    public class MyAdapter2 extends BaseAdapter
    {

        private LayoutInflater mInflater;
        private ArrayList<HashMap<String, Object>> m_items;
        int type;
        public MyAdapter2(Context context,ArrayList<HashMap<String, Object>> items) {
            mInflater=LayoutInflater.from(context);
            m_items=items;
        }
        public int getCount() {
            return m_items.size();
        }
        public Object getItem(int position) {
            return null;
        }
        public long getItemId(int position) {
            return 0;
        }
        public View getView(final int position, View convertView, ViewGroup parent) {

            ViewHolder holder;
            if (convertView == null) {

                holder=new ViewHolder();
                convertView = mInflater.inflate(R.layout.list_tool_item, null);
                holder.image=(ImageView)convertView.findViewById(R.id.ItemImage);
                holder.image2=(ImageView)convertView.findViewById(R.id.ItemImage2);
                holder.title=(TextView)convertView.findViewById(R.id.list_item_textview);
                convertView.setTag(holder);
            }else {
                holder=(ViewHolder)convertView.getTag();
            }

            // Only positions 0–2 get an icon. A recycled row at any other position keeps the icon
            // it had before.
            if(position==0)
            {
                holder.image.setImageResource(R.drawable.search);
            }
            if(position==1)
            {
                holder.image.setImageResource(R.drawable.edit);
            }
            if(position==2)
            {
                holder.image.setImageResource(R.drawable.netlink2);
            }
            holder.title.setText((String) m_items.get(position).get("ItemText"));

            return convertView;
        }
    }

}

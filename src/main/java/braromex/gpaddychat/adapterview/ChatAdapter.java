/*
 * Feeds chat messages to a list view. It inflates a bot or user row layout according to the
 * message type, then binds the text, the time and a translation the user can show or hide. Each
 * row view keeps a ChatBotItemHolder in its tag. When a recycled view is bound again, its holder
 * is rebound and the holder list is updated, so each index points at the holder currently showing
 * that position. The message list belongs to the caller, and addMessage appends to it without
 * calling notifyDataSetChanged.
 */
package braromex.gpaddychat.adapterview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.gpaddyads.services.ImageLoaders;
import com.pkmmte.view.CircularImageView;

import braromex.gpaddychat.R;
import braromex.gpaddychat.config.Config;
import braromex.gpaddychat.enums.Status;
import braromex.gpaddychat.enums.TypeChat;
import braromex.gpaddychat.model.Message;
import braromex.gpaddychat.utils.StorageDicUtils;

import java.util.ArrayList;
import java.util.List;

public class ChatAdapter extends BaseAdapter {

	/**
	 * Holds the list instance passed in, so additions by the caller or by addMessage change
	 * getCount.
	 */
	private List<Message> messages;
	private Context context;
    private ImageLoaders imageLoader;
    private String urlIconBot;
    /**
     * One slot per position. Each slot holds either the holder currently showing that row or an
     * empty placeholder; it starts at the initial message count and grows in getView.
     */
    private List<ChatBotItemHolder> listHolder;
	private LayoutInflater inflater;

	public ChatAdapter(Context mContext, List<Message> datas ,String mUrlIconBot) {
		super();
		this.context = mContext;
		this.messages = datas;
        this.urlIconBot = mUrlIconBot;
		inflater = LayoutInflater.from(context);
        this.imageLoader = new ImageLoaders(context ,null);
        listHolder = new ArrayList<>();

        // Sizes the holder list to the initial message count, so getHolderByPosition works for
        // those indices before any row is drawn.
        for (int i = 0 ; i<datas.size() ; i++){
            listHolder.add(new ChatBotItemHolder());
        }
    }

    public void addMessage(Message message){
        // Only appends. The holder list grows later, once getView reaches the new position.
        messages.add(message);
    }

    @Override
    public int getCount() {
        return messages.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
	public int getItemViewType(int position) {
		// The enum's numeric value is used directly as the view type. Android needs it to be 0 or
		// 1 here, to fit the count of 2 returned below.
		return messages.get(position).getType().getValue();
	}

	@Override
	public int getViewTypeCount() {
		// Two row kinds: bot and user.
		return 2;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

        View view = convertView;
		ChatBotItemHolder holder;
        final Message message = messages.get(position);

        // Only a fresh view gets a new holder. The list recycles views within one view type only,
        // so a reused holder's widgets match the layout they came from.
        if (view == null) {
            if (getItemViewType(position) == TypeChat.BOT.getValue()) {
                view = inflater.inflate(R.layout.paddy_item_chat_bot, parent, false);
                holder =new ChatBotItemHolder(view ,message);
                view.setTag(holder);
                holder.setContentView(view ,message);
            } else {
                view = inflater.inflate(R.layout.paddy_item_chat_user, parent, false);
                holder =new ChatBotItemHolder(view ,message);
                view.setTag(holder);
                holder.setContentView(view ,message);
            }
        }else {
            // Recycled row: reuse the stored holder and rebind it to this position's message.
            holder =(ChatBotItemHolder) view.getTag();
            holder.setContentView(view ,message);
        }

        // A recycled holder now shows this position, so the one it showed before gets a placeholder.
        int before = listHolder.indexOf(holder);
        // Example: a holder that showed position 0 is reused for position 12, so index 0 gets a
        // placeholder and index 12 gets the holder. A holder that rebinds its own position is
        // replaced, then set back.
        if (before != -1) listHolder.set(before, new ChatBotItemHolder());
        // Example: with 5 slots and position 7, the loop below adds placeholders at 5, 6 and 7,
        // then index 7 is overwritten with the holder.
        if(position < listHolder.size()){
            listHolder.set(position,holder);
        }else {
            // Pad the holder list with placeholders so this position can be stored
            for (int i=listHolder.size(); i< position+1 ;i++){
                listHolder.add(new ChatBotItemHolder());
            }
            listHolder.set(position,holder);
        }
        return view;
	}

	/**
	 * Inner, non-static class, so it can use the adapter's imageLoader, context and icon URL. The
	 * no-argument form leaves every widget null and only fills placeholder slots.
	 */
	public class ChatBotItemHolder {
		public CircularImageView icon;
		public TextView textContent;
		public TextView textTranslate;
		public TextView textContentTranslate;
		public TextView textTime;
		private Status status;
        private int id;
        private String content;
        private String translate;
        private String time;
        private TypeChat type;

        public ChatBotItemHolder() {
        }

        public ChatBotItemHolder(View view , final Message message) {
            super();

            // The widget ids differ between the two layouts, so the message type chooses which set
            // to look up. It has to match the layout inflated for this view.
            if (message.getType() == TypeChat.BOT){
                icon = (CircularImageView) view.findViewById(R.id.image_icon_bot);
                textContent = (TextView) view.findViewById(R.id.text_content_receive);
                textTime = (TextView) view.findViewById(R.id.text_date_receive);
                textContentTranslate = (TextView) view.findViewById(R.id.text_content_translate_receive);
                textTranslate = (TextView) view.findViewById(R.id.text_control_translate_receive);
                imageLoader.displayImage(urlIconBot,icon);
            }else {
                icon = (CircularImageView) view.findViewById(R.id.image_icon_user);
                textContent = (TextView) view.findViewById(R.id.text_content_send);
                textTime = (TextView) view.findViewById(R.id.text_date_send);
                textContentTranslate = (TextView) view.findViewById(R.id.text_content_translate_send);
                textTranslate = (TextView) view.findViewById(R.id.text_control_translate_send);
                // User rows hide the translate toggle, so only bot rows offer it.
                textTranslate.setVisibility(View.GONE);
                // The user icon URL comes from shared preferences; the bot icon uses the URL
                // passed to the constructor.
                String url = StorageDicUtils.getStringInSharePreference(Config.SAVE_URL_ICON, context);
                imageLoader.displayImage(url, icon);
            }
            // Both row kinds get the same border and shadow.
            icon.setBorderWidth(10);
            icon.addShadow();
        }

        /**
         * Runs on every bind, fresh or recycled. It sets the translation's visibility from
         * message.isShow, so a recycled view never keeps the previous row's state.
         */
        public void setContentView(View view ,final Message message){


            this.id = message.getId();
            this.content = message.getContent();
            this.translate = message.getTranslate();
            this.time = message.getTime();
            this.type = message.getType();
            this.status = message.getStatus();

            setStatusForMessage(status);

            if(message.isShow())
                textContentTranslate.setVisibility(View.VISIBLE);
            else
                textContentTranslate.setVisibility(View.GONE);

            textContentTranslate.setText(translate);
            textTime.setText(time);
            textContent.setText(content);

            // Replaces the listener set by any earlier bind. It captures this call's message, so
            // the toggle's state is stored on that message and survives recycling.
            textTranslate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (textContentTranslate.getVisibility() == View.GONE){
                        textContentTranslate.setVisibility(View.VISIBLE);
                        message.setShow(true);
                    }else {
                        textContentTranslate.setVisibility(View.GONE);
                        message.setShow(false);
                    }
                }
            });

        }

	}

    private void setStatusForMessage(Status status) {
        if (status == Status.ERROR || status == Status.SENDING || status == Status.DELIVERED
                || status != Status.RECEIVED) {
        }
    }

    /**
     * Placeholder holders have null views until their row has been shown, and again once that
     * row's view shows another position. A position never stored throws IndexOutOfBoundsException.
     */
    public ChatBotItemHolder getHolderByPosition(int position){
        return listHolder != null ? listHolder.get(position) : null;
    }
}

/*
 * Shows the live chat messages of one channel from the Firebase Realtime Database node
 * "live_channels/<channelId>". Views are looked up 100 ms after inflation. setValues then attaches
 * a value listener that rebuilds the message list on every change and refreshes a single adapter.
 * setCurrentChannelID swaps the listener to a new channel. A scroll listener hides the scroll-down
 * button while one of the last three messages is visible, and new messages auto-scroll to the end
 * only while that button is hidden. onDestroyView detaches the listener.
 */
package normelix.tv2u.com.karaoke2u.fragments;

import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import java.util.ArrayList;
import java.util.List;

import normelix.tv2u.com.karaoke2u.R;
import normelix.tv2u.com.karaoke2u.adapters.LiveChatEPGAdapter;
import normelix.tv2u.com.karaoke2u.models.live_chat.LiveMessage;

public class LiveChatFragment extends Fragment {


    private RecyclerView recyclerViewChat;
    private ValueEventListener valueEventListener;
    /**
     * An empty string means no channel; setValues attaches nothing in that case.
     */
    private String currentChannelID="";

    /**
     * A single list shared with the adapter. It is cleared and refilled in place, so the adapter
     * keeps seeing the same object.
     */
    private List<LiveMessage> liveMessages = new ArrayList<>();

    public View rootView;
    public ImageView scrollDownIv;
    /**
     * Assigned only in setChatAdapter, which runs when the first data arrives.
     */
    public LinearLayoutManager linearLayoutManager;
    DatabaseReference databaseReference;


    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_live_chat, container, false);
        // View setup is deferred briefly after inflation
        new Handler().postDelayed(new Runnable() {
            public void run() {
                LiveChatFragment.this.setViews();
                LiveChatFragment.this.setActions();
                LiveChatFragment.this.setValues();
            }
        }, 100L);
        return rootView;
    }


    @Override
    public void onDestroyView() {
        if (this.databaseReference != null && this.valueEventListener != null)
            this.databaseReference.removeEventListener(this.valueEventListener);
        // Clearing the reference makes setCurrentChannelID skip attaching a listener until the
        // views are set up again.
        this.recyclerViewChat = null;
        super.onDestroyView();
    }


    private void setViews() {

        recyclerViewChat = (RecyclerView)rootView.findViewById(R.id.recycler_view_chat);
        recyclerViewChat.addOnScrollListener(new LiveChatFragment.CustomScrollListener());

        scrollDownIv = (ImageView)rootView.findViewById(R.id.scroll_down_iv);
        scrollDownIv.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                LiveChatFragment.this.scrollToBottom();
            }
        });
    }


    public void setCurrentChannelID(String channelId) {

        // Detaches the listener of the previous channel, if one was set, before switching.
        if (!this.currentChannelID.equalsIgnoreCase("") && this.databaseReference != null)
            this.databaseReference.removeEventListener(this.valueEventListener);
        this.currentChannelID = channelId;
        // An empty ID clears the channel without attaching a new listener. Before the views exist,
        // the deferred view setup attaches it instead.
        if (this.recyclerViewChat != null)
            setValues();
    }



    private void setValues() {

        // Each call creates a new reference and listener and overwrites the previous fields, so
        // only the latest one can be removed later.
        if (!this.currentChannelID.equalsIgnoreCase("")) {

            databaseReference = FirebaseDatabase.getInstance().getReference("live_channels").child(this.currentChannelID);
            valueEventListener = new ValueEventListener()
            {
                public void onCancelled(DatabaseError error) {}

                public void onDataChange(DataSnapshot snapshot) {

                    // Each snapshot holds the whole channel node, so the list is rebuilt from
                    // scratch rather than appended to.
                    LiveChatFragment.this.liveMessages.clear();

                    for (DataSnapshot dataSnapshot : snapshot.getChildren()) {
                        // Each child node is mapped onto a LiveMessage in the snapshot's child
                        // order.
                        LiveMessage liveMessage = dataSnapshot.getValue(LiveMessage.class);
                        LiveChatFragment.this.liveMessages.add(liveMessage);
                    }

                    Log.e(">>>>>", "liveMessages: " + liveMessages.size());
                    LiveChatFragment.this.setChatAdapter();
                }
            };
            this.databaseReference.addValueEventListener(valueEventListener);
        }
    }



    public void scrollToBottom() {

        // Scrolls to the last message with zero offset; does nothing for an empty list.
        if (this.liveMessages.size() > 0)
            this.linearLayoutManager.scrollToPositionWithOffset(this.liveMessages.size() - 1, 0);
    }



    /**
     * Every handled scroll state re-runs the visibility check in onScrolled, which ignores the dx
     * and dy it is given.
     */
    public class CustomScrollListener extends RecyclerView.OnScrollListener {

        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {

            switch (newState) {

                case RecyclerView.SCROLL_STATE_SETTLING:
                    onScrolled(recyclerView, recyclerView.getScrollX(), recyclerView.getScrollY());
                    break;
                case RecyclerView.SCROLL_STATE_DRAGGING:
                    onScrolled(recyclerView, recyclerView.getScrollX(), recyclerView.getScrollY());
                    break;

                case RecyclerView.SCROLL_STATE_IDLE:
                    onScrolled(recyclerView, recyclerView.getScrollX(), recyclerView.getScrollY());
                    break;
            }

        }

        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {

            // Example with 20 messages: a last visible index of 17 or more (20 - 3) hides the
            // button, and 16 or less shows it.
            if (LiveChatFragment.this.liveMessages != null && LiveChatFragment.this.liveMessages.size() > 0)

                if (linearLayoutManager.findLastVisibleItemPosition() >= LiveChatFragment.this.liveMessages.size() - 3) {
                    LiveChatFragment.this.scrollDownIv.setVisibility(View.GONE);
                } else {
                    LiveChatFragment.this.scrollDownIv.setVisibility(View.VISIBLE);
                }
        }
    }



    private void setChatAdapter() {

        // The layout manager, adapter and scroll listener are created once per view; later data
        // changes only refresh the existing adapter.
        if (this.recyclerViewChat.getAdapter() != null) {
            this.recyclerViewChat.getAdapter().notifyDataSetChanged();
            if (this.liveMessages.size() > 0 && this.scrollDownIv.getVisibility() == View.GONE)
                this.linearLayoutManager.scrollToPositionWithOffset(this.liveMessages.size() - 1, 0);
            return;
        }
        this.linearLayoutManager = new LinearLayoutManager(getActivity());
        this.recyclerViewChat.setLayoutManager(this.linearLayoutManager);
        this.recyclerViewChat.setNestedScrollingEnabled(false);
        LiveChatEPGAdapter liveChatEPGAdapter = new LiveChatEPGAdapter(getActivity(), this.liveMessages);
        this.recyclerViewChat.setAdapter(liveChatEPGAdapter);
        // Every scroll-state change calls setChatViewVisible on the parent fragment, so this
        // fragment must be hosted inside an EPGChannelFragment or the cast throws.
        this.recyclerViewChat.addOnScrollListener(new RecyclerView.OnScrollListener() {
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                EPGChannelFragment ePGChannelFragment = (EPGChannelFragment)LiveChatFragment.this.getParentFragment();
                ePGChannelFragment.setChatViewVisible();
            }
        });

        // On the first fill, jumps to the newest message while the scroll-down button is hidden.
        if (this.liveMessages.size() > 0 && this.scrollDownIv.getVisibility() == View.GONE)
            this.linearLayoutManager.scrollToPositionWithOffset(this.liveMessages.size() - 1, 0);
    }





    private void setActions() {

    }




}

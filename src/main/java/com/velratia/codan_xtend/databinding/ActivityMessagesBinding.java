/*
 * Holds direct references to the views of the activity_messages layout, so callers can reach them
 * without their own findViewById calls. A caller gets an instance from inflate, which builds the
 * layout and hands its root to bind, or from bind alone on a root that already exists. bind finds
 * each required descendant by id and wraps the toolbar's view in a ToolbarBinding. Only then does
 * it run the private constructor, so every public field is set once and is non-null. A missing
 * view stops binding with a NullPointerException that names that view's resource.
 */
package com.velratia.codan_xtend.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velratia.codan_xtend.R;

public final class ActivityMessagesBinding implements ViewBinding {
  /**
   * Root of the layout, kept private and returned by getRoot. bind casts the given view to
   * RelativeLayout, so a root of another type fails with ClassCastException.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * A nested binding built from the view with id app_toolbar, not the raw view itself.
   */
  @NonNull
  public final ToolbarBinding appToolbar;

  @NonNull
  public final Button gpsMessageButton;

  @NonNull
  public final TextView messageCharacterCountTextview;

  @NonNull
  public final EditText messageEdittext;

  @NonNull
  public final TextView messagesCallDescriptionTextview;

  @NonNull
  public final TextView messagesCallNameTextview;

  @NonNull
  public final ListView messagesListview;

  @NonNull
  public final ImageButton sendMessageButton;

  @NonNull
  public final RelativeLayout sendMessageLayout;

  private ActivityMessagesBinding(@NonNull RelativeLayout rootView,
      @NonNull ToolbarBinding appToolbar, @NonNull Button gpsMessageButton,
      @NonNull TextView messageCharacterCountTextview, @NonNull EditText messageEdittext,
      @NonNull TextView messagesCallDescriptionTextview,
      @NonNull TextView messagesCallNameTextview, @NonNull ListView messagesListview,
      @NonNull ImageButton sendMessageButton, @NonNull RelativeLayout sendMessageLayout) {
    this.rootView = rootView;
    this.appToolbar = appToolbar;
    this.gpsMessageButton = gpsMessageButton;
    this.messageCharacterCountTextview = messageCharacterCountTextview;
    this.messageEdittext = messageEdittext;
    this.messagesCallDescriptionTextview = messagesCallDescriptionTextview;
    this.messagesCallNameTextview = messagesCallNameTextview;
    this.messagesListview = messagesListview;
    this.sendMessageButton = sendMessageButton;
    this.sendMessageLayout = sendMessageLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMessagesBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and does not attach. With a null parent the inflater builds no
    // LayoutParams for the root, so its layout_ attributes take effect only once a caller adds it
    // to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMessagesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build LayoutParams for the root, and attaching
    // is left to addView below. When attachToParent is true, parent must be non-null or addView
    // throws NullPointerException.
    View root = inflater.inflate(R.layout.activity_messages, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMessagesBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the id of the first missing one is reported.
    int id;
    // Any break jumps past the return straight to the throw, with id still holding the id just
    // searched. For example, if gps_message_button is absent, the toolbar has already been bound,
    // id equals R.id.gps_message_button, and the later seven views are never searched.
    missingId: {
      View appToolbar;
      id = R.id.app_toolbar;
      appToolbar = ViewBindings.findChildViewById(rootView, id);
      if (appToolbar == null) {
        break missingId;
      }
      // The toolbar binding is built before the other views are searched, so it is created even
      // when a later lookup fails and the call throws.
      ToolbarBinding binding_appToolbar = ToolbarBinding.bind(appToolbar);

      id = R.id.gps_message_button;
      Button gpsMessageButton = ViewBindings.findChildViewById(rootView, id);
      if (gpsMessageButton == null) {
        break missingId;
      }

      id = R.id.message_character_count_textview;
      TextView messageCharacterCountTextview = ViewBindings.findChildViewById(rootView, id);
      if (messageCharacterCountTextview == null) {
        break missingId;
      }

      id = R.id.message_edittext;
      EditText messageEdittext = ViewBindings.findChildViewById(rootView, id);
      if (messageEdittext == null) {
        break missingId;
      }

      id = R.id.messages_call_description_textview;
      TextView messagesCallDescriptionTextview = ViewBindings.findChildViewById(rootView, id);
      if (messagesCallDescriptionTextview == null) {
        break missingId;
      }

      id = R.id.messages_call_name_textview;
      TextView messagesCallNameTextview = ViewBindings.findChildViewById(rootView, id);
      if (messagesCallNameTextview == null) {
        break missingId;
      }

      id = R.id.messages_listview;
      ListView messagesListview = ViewBindings.findChildViewById(rootView, id);
      if (messagesListview == null) {
        break missingId;
      }

      id = R.id.send_message_button;
      ImageButton sendMessageButton = ViewBindings.findChildViewById(rootView, id);
      if (sendMessageButton == null) {
        break missingId;
      }

      id = R.id.send_message_layout;
      RelativeLayout sendMessageLayout = ViewBindings.findChildViewById(rootView, id);
      if (sendMessageLayout == null) {
        break missingId;
      }

      // Reached only when all nine lookups succeed. The root is cast here, after the searches, so
      // a wrong root type shows up only once every child has been found.
      return new ActivityMessagesBinding((RelativeLayout) rootView, binding_appToolbar,
          gpsMessageButton, messageCharacterCountTextview, messageEdittext,
          messagesCallDescriptionTextview, messagesCallNameTextview, messagesListview,
          sendMessageButton, sendMessageLayout);
    }
    // getResourceName gives the full name in package:type/entry form, which is appended to the
    // message. An id unknown to the resources would throw Resources.NotFoundException here
    // instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

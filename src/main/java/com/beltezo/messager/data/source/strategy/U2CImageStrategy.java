/*
 * Builds a single-part image message from an image item.
 */
package com.beltezo.messager.data.source.strategy;

import android.text.TextUtils;

import com.beltezo.messager.model.MessagerImage;
import com.beltezo.messager.model.MessagerItem;

import java.util.ArrayList;
import java.util.List;

import unnamed.ImageContent;
import unnamed.Message2;
import unnamed.MessageContent;

public class U2CImageStrategy implements UiItemToCSDataStrategy {

  @Override public boolean accept(MessagerItem item) {
    // Uses exact class equality, so subclasses are not matched.
    return item.getClass() == MessagerImage.class;
  }

  @Override public Message2 convert(MessagerItem item) {
    MessagerImage x = (MessagerImage) item;
    // An empty path yields null, and U2CConverter then skips assigning the common properties.
    if (!TextUtils.isEmpty(x.getPath())) {
      Message2 m = new Message2();
      m.setMsgId(item.getId());
      m.setDateMillis(item.getTimestamp());
      List<MessageContent> list = new ArrayList<>(1);
      MessageContent mc = new MessageContent();
      mc.setType("image");
      ImageContent ic = new ImageContent();
      ic.setUrl(x.getPath());
      ic.setWidth(x.getWidth());
      ic.setHeight(x.getHeight());
      // The display sizes go back into the preview fields, mirroring
      // C2UImageStrategy.convert2Image.
      ic.setPreviewWidth(x.getDisplayWidth());
      ic.setPreviewHeight(x.getDisplayHeight());
      mc.setImage(ic);
      list.add(mc);
      m.setMessages(list);
      return m;
    } else {
      return null;
    }
  }
}

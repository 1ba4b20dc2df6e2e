/*
 * Serializable event holding a list of message strings, which starts empty rather than null.
 */
package com.jallevel.huihuibusiness.event;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import lombok.Data;

@Data
public class UpdateMessageEvent implements Serializable {
  private List<String> messes = new ArrayList<>();
}

/*
 * Event object carrying a single Staff; Lombok @Data generates its accessors.
 */
package com.jallevel.huihuibusiness.event;

import com.jallevel.huihuibusiness.model.Staff;

import lombok.Data;

@Data
public class ResumeStaffEvent {
  private Staff staff;
}

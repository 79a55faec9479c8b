/*
 * Lombok data holder that pairs an icon resource name and a title with a redirect URL.
 */
package com.dalritix.util.network.model;

import lombok.Data;

@Data
public class DietShortcut {

    private String iconResName;
    private String title;
    private String redirectUrl;

}

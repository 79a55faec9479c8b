/*
 * Lombok data holder for a post card: image, title, content, name, heart and reply counts, and a
 * redirect URL.
 */
package com.dalritix.util.network.model;

import lombok.Data;

@Data
public class DietPopularPost {

    private String imageUrl;
    private String title;
    private String content;
    private String name;
    private int heartCount;
    private int replyCount;
    private String redirectUrl;

}

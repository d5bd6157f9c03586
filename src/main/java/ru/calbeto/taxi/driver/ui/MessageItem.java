package ru.calbeto.taxi.driver.ui;

/**
 * A message from the dispatcher: its title, text and the time it came.
 */
public class MessageItem {
    private final String title;
    private final String content;
    private final String time;

    public MessageItem(String title, String content, String time) {
        this.title = title;
        this.content = content;
        this.time = time;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getTime() {
        return time;
    }
}

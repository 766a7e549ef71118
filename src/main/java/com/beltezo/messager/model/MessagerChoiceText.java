package com.beltezo.messager.model;

import java.util.ArrayList;
import java.util.List;

/**
 * 文本+选项类型消息
 * Each choice shows its text and, when tapped, sends its command.
 */
public class MessagerChoiceText extends MessagerText {

    private final List<Choice> choices = new ArrayList<>();

    public void addChoice(String text, String command) {
        choices.add(new Choice(this, text, command));
    }

    public List<Choice> getChoices() {
        return choices;
    }

    public static class Choice {
        private final MessagerChoiceText parent;
        private final String text;
        private final String command;

        Choice(MessagerChoiceText parent, String text, String command) {
            this.parent = parent;
            this.text = text;
            this.command = command;
        }

        public String getText() {
            return text;
        }

        public String getCommand() {
            return command;
        }

        public MessagerChoiceText getParent() {
            return parent;
        }
    }
}

package com.fenrofen.axiom.tools;

import com.fenrofen.axiom.tools.stamp.StampTool;

import java.util.List;

public class ToolManager {

    private static final List<Tool> tools = List.of(new StampTool());

    public static List<Tool> getTools() {
        return tools;
    }

}

package com.nordetix.livewp.bean;

import java.util.ArrayList;

/**
 * An effect's main config (com_nordetix_wallpaper_config_main.cfg): the programs to build, in
 * drawing order, each with its type and the file of its JSON.
 */
public class ProgramConfig {
    private ArrayList<ProgramConfigAttr> programConfigList;

    public ArrayList<ProgramConfigAttr> getProgramConfigList() {
        return programConfigList;
    }

    public static class ProgramConfigAttr {
        private int programType;
        private String filename;

        public int getProgramType() {
            return programType;
        }

        public String getFilename() {
            return filename;
        }
    }
}

/*
 * Keeps the anti-addiction UI prompt texts in one shared enum singleton. init follows a
 * CommonConfig down to its UIConfig and, when the prompt list is non-empty, stores each UIPrompt
 * in the public field that matches its numeric type. The extra-item list goes to applyExtraItems.
 * A field stays null until init sees a prompt of that type, and a later init only replaces the
 * types in the new list, so readers must handle null.
 */
package com.tapsdk.antiaddiction.utils;

import com.tapsdk.antiaddiction.entities.CommonConfig;
import com.tapsdk.antiaddiction.entities.UIConfig;
import com.tapsdk.antiaddiction.entities.UIExtraItem;
import com.tapsdk.antiaddiction.entities.UIPrompt;

import java.util.List;

public enum UIConfigHelper {
        INSTANCE;

        public UIPrompt tapAuthorizationTipsPrompt;
        public UIPrompt tapAuthorizationInfoPrompt;
        public UIPrompt noTapAuthorizationInfoPrompt;
        public UIPrompt gameRealNameTipsPrompt;
        public UIPrompt duringCertificationPrompt;
        public UIPrompt hasAuthRecordTipsPrompt;

        /**
         * 根据配置设置文案
         *
         * @param config 全局配置
         */
        public void init(CommonConfig config) {
            // A null config or a null uiConfig returns early and leaves every prompt field
            // unchanged.
            if (config == null) {
                return;
            }

            UIConfig uiConfig = config.uiConfig;
            if (uiConfig == null) {
                return;
            }

            List<UIExtraItem> extraItems = uiConfig.extraItems;
            if (extraItems != null && extraItems.size() > 0) {
                applyExtraItems(extraItems);
            }

            List<UIPrompt> prompts = uiConfig.prompts;
            if (prompts != null && prompts.size() > 0) {
                applyPrompts(prompts);
            }
        }

        private void applyExtraItems(List<UIExtraItem> extraItems) {

        }

        private void applyPrompts(List<UIPrompt> prompts) {
            for (UIPrompt p : prompts) {
                // Types 0 to 5 each fill one field and any other type is ignored. If a type
                // appears twice, the prompt later in the list wins.
                if (p.type == 0) {
                    tapAuthorizationTipsPrompt = p;
                } else if (p.type == 1) {
                    tapAuthorizationInfoPrompt = p;
                } else if (p.type == 2) {
                    noTapAuthorizationInfoPrompt = p;
                } else if (p.type == 3) {
                    gameRealNameTipsPrompt = p;
                } else if (p.type == 4) {
                    duringCertificationPrompt = p;
                } else if (p.type == 5) {
                    hasAuthRecordTipsPrompt = p;
                }
            }
        }
}

// Stand-in for the account SDK's configuration (com.baidu.sapi2): not the SDK; it only holds the values.
package com.baidu.sapi2;

import android.content.Context;

import com.baidu.sapi2.utils.enums.BindType;
import com.baidu.sapi2.utils.enums.Domain;
import com.baidu.sapi2.utils.enums.LoginShareStrategy;
import com.baidu.sapi2.utils.enums.Switch;

/**
 * Builder collects the settings, and build copies every one of them into a new configuration. A
 * setting left unset keeps its default: online domain, explicit social binding, login sharing
 * disabled, configurable view layout OFF and debug false. tpl, appId, appSignKey and
 * smsLoginConfig stay null unless set, and a setter given null stores null over the default.
 */
public class SapiConfiguration {
    public final Context context;
    public String tpl;
    public String appId;
    public String appSignKey;
    public Domain environment = Domain.DOMAIN_ONLINE;
    public BindType socialBindType = BindType.EXPLICIT;
    public LoginShareStrategy loginShareStrategy = LoginShareStrategy.DISABLED;
    public SmsLoginConfig smsLoginConfig;
    public Switch configurableViewLayout = Switch.OFF;
    public boolean debug;

    private SapiConfiguration(Builder builder) {
        this.context = builder.context;
        this.tpl = builder.tpl;
        this.appId = builder.appId;
        this.appSignKey = builder.appSignKey;
        this.environment = builder.environment;
        this.socialBindType = builder.socialBindType;
        this.loginShareStrategy = builder.loginShareStrategy;
        this.smsLoginConfig = builder.smsLoginConfig;
        this.configurableViewLayout = builder.configurableViewLayout;
        this.debug = builder.debug;
    }

    public static class SmsLoginConfig {
        public final Switch flagShowLoginLink;
        public final Switch flagShowSmsLoginLink;
        public final Switch flagShowFastRegLink;

        public SmsLoginConfig(Switch flagShowLoginLink, Switch flagShowSmsLoginLink, Switch flagShowFastRegLink) {
            this.flagShowLoginLink = flagShowLoginLink;
            this.flagShowSmsLoginLink = flagShowSmsLoginLink;
            this.flagShowFastRegLink = flagShowFastRegLink;
        }
    }

    public static class Builder {
        private final Context context;
        private String tpl;
        private String appId;
        private String appSignKey;
        private Domain environment = Domain.DOMAIN_ONLINE;
        private BindType socialBindType = BindType.EXPLICIT;
        private LoginShareStrategy loginShareStrategy = LoginShareStrategy.DISABLED;
        private SmsLoginConfig smsLoginConfig;
        private Switch configurableViewLayout = Switch.OFF;
        private boolean debug;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setProductLineInfo(String tpl, String appId, String appSignKey) {
            this.tpl = tpl;
            this.appId = appId;
            this.appSignKey = appSignKey;
            return this;
        }

        public Builder setRuntimeEnvironment(Domain environment) {
            this.environment = environment;
            return this;
        }

        public Builder setSocialBindType(BindType socialBindType) {
            this.socialBindType = socialBindType;
            return this;
        }

        public Builder initialShareStrategy(LoginShareStrategy loginShareStrategy) {
            this.loginShareStrategy = loginShareStrategy;
            return this;
        }

        public Builder smsLoginConfig(SmsLoginConfig smsLoginConfig) {
            this.smsLoginConfig = smsLoginConfig;
            return this;
        }

        public Builder configurableViewLayout(Switch configurableViewLayout) {
            this.configurableViewLayout = configurableViewLayout;
            return this;
        }

        public Builder debug(boolean debug) {
            this.debug = debug;
            return this;
        }

        public SapiConfiguration build() {
            return new SapiConfiguration(this);
        }
    }
}

/*
 * Holds integer resource ID constants only, with no methods or state. Every value lies between
 * 2131427470 and 2131430809, so all share the high half 0x7F0B0000 and differ only in the low 16
 * bits, which the names spell out in four uppercase hex digits.
 */
package org.velreren.android.resources;

/**
 * 资源ID常量，以ID的低位十六进制值命名
 */
public final class ResIds {
	/**
	 * Worked example: 2131428561 minus 0x7F0B0000 (2131427328) leaves 1233, which is 0x4D1, giving
	 * the name ID_04D1.
	 */
	public static final int ID_04D1 = 2131428561;
	/**
	 * Declaration order is not numeric: this follows ID_04D1, while ID_04D0 and ID_04D2 sit
	 * further down, so look constants up by name, not by position.
	 */
	public static final int ID_0A7F = 2131430015;
	/**
	 * These are compile-time constants, so Java copies each value into every class that reads it;
	 * after changing a value, recompile all users or they keep the old number.
	 */
	public static final int ID_0B32 = 2131430194;
	public static final int ID_0A82 = 2131430018;
	public static final int ID_0AA5 = 2131430053;
	public static final int ID_0A1B = 2131429915;
	public static final int ID_02D0 = 2131428048;
	public static final int ID_0B71 = 2131430257;
	public static final int ID_0B43 = 2131430211;
	/**
	 * The low half here is 150, which is 0x96, zero-padded to four digits in the name.
	 */
	public static final int ID_0096 = 2131427478;
	public static final int ID_01E1 = 2131427809;
	/**
	 * One below ID_04D1: 2131428560 leaves 1232, which is 0x4D0.
	 */
	public static final int ID_04D0 = 2131428560;
	public static final int ID_04E9 = 2131428585;
	public static final int ID_042A = 2131428394;
	public static final int ID_0220 = 2131427872;
	/**
	 * Hex letters are uppercase: 2131430619 leaves 3291, which is 0xCDB.
	 */
	public static final int ID_0CDB = 2131430619;
	public static final int ID_0CDD = 2131430621;
	public static final int ID_0CD9 = 2131430617;
	public static final int ID_0AAE = 2131430062;
	public static final int ID_0AB2 = 2131430066;
	public static final int ID_0A21 = 2131429921;
	public static final int ID_05D8 = 2131428824;
	public static final int ID_02D3 = 2131428051;
	public static final int ID_02D9 = 2131428057;
	public static final int ID_0A19 = 2131429913;
	public static final int ID_04D2 = 2131428562;
	public static final int ID_0CA7 = 2131430567;
	public static final int ID_04F6 = 2131428598;
	/**
	 * ID_0436, ID_0438 and ID_0437 are the consecutive values 2131428406 to 2131428408, declared
	 * out of order.
	 */
	public static final int ID_0436 = 2131428406;
	public static final int ID_0438 = 2131428408;
	public static final int ID_0437 = 2131428407;
	public static final int ID_0CA8 = 2131430568;
	public static final int ID_0B1A = 2131430170;
	public static final int ID_027F = 2131427967;
	/**
	 * The smallest value in the class: 2131427470 leaves 142, which is 0x8E.
	 */
	public static final int ID_008E = 2131427470;
	public static final int ID_0B20 = 2131430176;
	public static final int ID_0B21 = 2131430177;
	public static final int ID_0B39 = 2131430201;
	public static final int ID_09E2 = 2131429858;
	public static final int ID_045F = 2131428447;
	public static final int ID_09F2 = 2131429874;
	public static final int ID_0A53 = 2131429971;
	public static final int ID_0610 = 2131428880;
	public static final int ID_060F = 2131428879;
	/**
	 * ID_0A83 to ID_0A86 are the consecutive values 2131430019 to 2131430022, with ID_0A83
	 * declared between the others.
	 */
	public static final int ID_0A84 = 2131430020;
	public static final int ID_0A85 = 2131430021;
	public static final int ID_0A83 = 2131430019;
	public static final int ID_0A86 = 2131430022;
	/**
	 * ID_0B4C to ID_0B50 are the five consecutive values 2131430220 to 2131430224, declared here
	 * in mixed order.
	 */
	public static final int ID_0B4D = 2131430221;
	public static final int ID_0B50 = 2131430224;
	public static final int ID_0B4E = 2131430222;
	public static final int ID_0B4C = 2131430220;
	public static final int ID_0B4F = 2131430223;
	public static final int ID_0748 = 2131429192;
	public static final int ID_074A = 2131429194;
	public static final int ID_04E7 = 2131428583;
	public static final int ID_05E0 = 2131428832;
	public static final int ID_0995 = 2131429781;
	public static final int ID_04D5 = 2131428565;
	public static final int ID_04D6 = 2131428566;
	public static final int ID_0B72 = 2131430258;
	public static final int ID_0AA7 = 2131430055;
	public static final int ID_0AAB = 2131430059;
	public static final int ID_0AAC = 2131430060;
	public static final int ID_0AAD = 2131430061;
	public static final int ID_04E8 = 2131428584;
	public static final int ID_027E = 2131427966;
	public static final int ID_0446 = 2131428422;
	public static final int ID_0B70 = 2131430256;
	public static final int ID_0445 = 2131428421;
	public static final int ID_0B74 = 2131430260;
	public static final int ID_04F9 = 2131428601;
	public static final int ID_00C0 = 2131427520;
	public static final int ID_05E9 = 2131428841;
	public static final int ID_061F = 2131428895;
	public static final int ID_05EA = 2131428842;
	public static final int ID_011E = 2131427614;
	public static final int ID_0507 = 2131428615;
	public static final int ID_0444 = 2131428420;
	public static final int ID_0CA5 = 2131430565;
	public static final int ID_0B2C = 2131430188;
	public static final int ID_0B2D = 2131430189;
	public static final int ID_04D3 = 2131428563;
	public static final int ID_0AA8 = 2131430056;
	public static final int ID_0AA9 = 2131430057;
	public static final int ID_0AAA = 2131430058;
	public static final int ID_0CDA = 2131430618;
	public static final int ID_0A3F = 2131429951;
	public static final int ID_0B25 = 2131430181;
	public static final int ID_0B26 = 2131430182;
	public static final int ID_0B3F = 2131430207;
	public static final int ID_0B40 = 2131430208;
	public static final int ID_04F3 = 2131428595;
	public static final int ID_04F4 = 2131428596;
	public static final int ID_04F7 = 2131428599;
	public static final int ID_0A3E = 2131429950;
	public static final int ID_0A81 = 2131430017;
	public static final int ID_0A80 = 2131430016;
	public static final int ID_0A46 = 2131429958;
	public static final int ID_0439 = 2131428409;
	public static final int ID_042E = 2131428398;
	public static final int ID_0434 = 2131428404;
	public static final int ID_0A43 = 2131429955;
	public static final int ID_0A41 = 2131429953;
	public static final int ID_0A42 = 2131429954;
	public static final int ID_0A44 = 2131429956;
	public static final int ID_0B4B = 2131430219;
	public static final int ID_0CDC = 2131430620;
	public static final int ID_051C = 2131428636;
	public static final int ID_06D4 = 2131429076;
	public static final int ID_06D5 = 2131429077;
	public static final int ID_00BE = 2131427518;
	public static final int ID_09DF = 2131429855;
	public static final int ID_09E9 = 2131429865;
	public static final int ID_09E7 = 2131429863;
	public static final int ID_05CE = 2131428814;
	public static final int ID_0565 = 2131428709;
	public static final int ID_076C = 2131429228;
	public static final int ID_076A = 2131429226;
	public static final int ID_0A1D = 2131429917;
	public static final int ID_09E0 = 2131429856;
	public static final int ID_09E8 = 2131429864;
	public static final int ID_0AA0 = 2131430048;
	public static final int ID_0A05 = 2131429893;
	public static final int ID_0430 = 2131428400;
	public static final int ID_04CD = 2131428557;
	public static final int ID_04CE = 2131428558;
	public static final int ID_0A06 = 2131429894;
	public static final int ID_0182 = 2131427714;
	public static final int ID_0B2F = 2131430191;
	public static final int ID_0B2E = 2131430190;
	public static final int ID_0B29 = 2131430185;
	public static final int ID_0CA4 = 2131430564;
	public static final int ID_0A66 = 2131429990;
	public static final int ID_0A56 = 2131429974;
	public static final int ID_0A57 = 2131429975;
	public static final int ID_0A59 = 2131429977;
	public static final int ID_0A58 = 2131429976;
	public static final int ID_0A63 = 2131429987;
	public static final int ID_0A5A = 2131429978;
	public static final int ID_0A69 = 2131429993;
	public static final int ID_0A68 = 2131429992;
	public static final int ID_0A4D = 2131429965;
	public static final int ID_0A4B = 2131429963;
	public static final int ID_0433 = 2131428403;
	public static final int ID_042D = 2131428397;
	public static final int ID_0A74 = 2131430004;
	public static final int ID_0A71 = 2131430001;
	public static final int ID_0443 = 2131428419;
	public static final int ID_0AB1 = 2131430065;
	public static final int ID_0AB0 = 2131430064;
	public static final int ID_0AEA = 2131430122;
	public static final int ID_0AB7 = 2131430071;
	public static final int ID_0AC2 = 2131430082;
	public static final int ID_0AC0 = 2131430080;
	public static final int ID_0ABE = 2131430078;
	public static final int ID_0AC3 = 2131430083;
	public static final int ID_0ABD = 2131430077;
	public static final int ID_0AC1 = 2131430081;
	public static final int ID_0435 = 2131428405;
	public static final int ID_043F = 2131428415;
	public static final int ID_0A48 = 2131429960;
	public static final int ID_0440 = 2131428416;
	public static final int ID_043D = 2131428413;
	public static final int ID_0A50 = 2131429968;
	public static final int ID_0A47 = 2131429959;
	public static final int ID_0A49 = 2131429961;
	public static final int ID_043B = 2131428411;
	public static final int ID_043A = 2131428410;
	public static final int ID_0A4C = 2131429964;
	public static final int ID_0A4A = 2131429962;
	public static final int ID_0441 = 2131428417;
	public static final int ID_0A45 = 2131429957;
	public static final int ID_043E = 2131428414;
	public static final int ID_0442 = 2131428418;
	/**
	 * Nine consecutive values, 2131430023 to 2131430031, make up ID_0A87 to ID_0A8F in this block.
	 */
	public static final int ID_0A87 = 2131430023;
	public static final int ID_0A8F = 2131430031;
	public static final int ID_0A8D = 2131430029;
	public static final int ID_0A89 = 2131430025;
	public static final int ID_0A8C = 2131430028;
	public static final int ID_0A8A = 2131430026;
	public static final int ID_0A8B = 2131430027;
	public static final int ID_0A8E = 2131430030;
	public static final int ID_0A88 = 2131430024;
	public static final int ID_0A5F = 2131429983;
	public static final int ID_0CA6 = 2131430566;
	public static final int ID_0B38 = 2131430200;
	public static final int ID_0B3A = 2131430202;
	public static final int ID_0B42 = 2131430210;
	public static final int ID_0B41 = 2131430209;
	public static final int ID_0B3E = 2131430206;
	public static final int ID_0B3D = 2131430205;
	public static final int ID_0B49 = 2131430217;
	public static final int ID_0B3C = 2131430204;
	public static final int ID_0B3B = 2131430203;
	public static final int ID_0AA2 = 2131430050;
	public static final int ID_0AA3 = 2131430051;
	public static final int ID_04F2 = 2131428594;
	public static final int ID_0B69 = 2131430249;
	public static final int ID_04D4 = 2131428564;
	public static final int ID_04F1 = 2131428593;
	public static final int ID_0A91 = 2131430033;
	public static final int ID_0A90 = 2131430032;
	public static final int ID_0B56 = 2131430230;
	public static final int ID_0B54 = 2131430228;
	public static final int ID_0B55 = 2131430229;
	public static final int ID_0B5D = 2131430237;
	public static final int ID_0B57 = 2131430231;
	public static final int ID_0B5C = 2131430236;
	public static final int ID_0B5B = 2131430235;
	public static final int ID_0B58 = 2131430232;
	public static final int ID_0B59 = 2131430233;
	public static final int ID_0ABC = 2131430076;
	public static final int ID_0ABF = 2131430079;
	public static final int ID_0ACE = 2131430094;
	public static final int ID_0AD1 = 2131430097;
	public static final int ID_0ACF = 2131430095;
	public static final int ID_0AD3 = 2131430099;
	public static final int ID_0AB5 = 2131430069;
	public static final int ID_0AB4 = 2131430068;
	public static final int ID_0AB8 = 2131430072;
	public static final int ID_0ACD = 2131430093;
	public static final int ID_0AD4 = 2131430100;
	public static final int ID_0ACA = 2131430090;
	public static final int ID_0AC9 = 2131430089;
	public static final int ID_0AC7 = 2131430087;
	public static final int ID_0AC8 = 2131430088;
	public static final int ID_0ACC = 2131430092;
	public static final int ID_0AC4 = 2131430084;
	public static final int ID_0AC5 = 2131430085;
	public static final int ID_0AC6 = 2131430086;
	public static final int ID_0AD5 = 2131430101;
	public static final int ID_0B37 = 2131430199;
	public static final int ID_0B27 = 2131430183;
	public static final int ID_0B28 = 2131430184;
	public static final int ID_0B34 = 2131430196;
	public static final int ID_0B35 = 2131430197;
	public static final int ID_0B36 = 2131430198;
	public static final int ID_0CAB = 2131430571;
	public static final int ID_0AA6 = 2131430054;
	public static final int ID_0488 = 2131428488;
	public static final int ID_0A1A = 2131429914;
	/**
	 * While each name follows its value, adding an ID that is already present repeats a field
	 * name, which Java rejects at compile time.
	 */
	public static final int ID_02D2 = 2131428050;
	public static final int ID_0A3D = 2131429949;
	public static final int ID_0448 = 2131428424;
	public static final int ID_08B0 = 2131429552;
	public static final int ID_0A54 = 2131429972;
	public static final int ID_02D1 = 2131428049;
	public static final int ID_0A20 = 2131429920;
	public static final int ID_0CAA = 2131430570;
	public static final int ID_0CA9 = 2131430569;
	public static final int ID_0ABA = 2131430074;
	public static final int ID_0AB6 = 2131430070;
	public static final int ID_0AB3 = 2131430067;
	public static final int ID_0ACB = 2131430091;
	public static final int ID_0ABB = 2131430075;
	public static final int ID_0AB9 = 2131430073;
	public static final int ID_05D7 = 2131428823;
	public static final int ID_042C = 2131428396;
	public static final int ID_0B31 = 2131430193;
	public static final int ID_0B33 = 2131430195;
	public static final int ID_012B = 2131427627;
	public static final int ID_0A5C = 2131429980;
	public static final int ID_0431 = 2131428401;
	public static final int ID_0A6A = 2131429994;
	public static final int ID_0B5A = 2131430234;
	public static final int ID_0B53 = 2131430227;
	public static final int ID_0B52 = 2131430226;
	public static final int ID_0B51 = 2131430225;
	public static final int ID_0B63 = 2131430243;
	public static final int ID_0B5E = 2131430238;
	public static final int ID_0B60 = 2131430240;
	public static final int ID_0B61 = 2131430241;
	public static final int ID_0B5F = 2131430239;
	public static final int ID_0B62 = 2131430242;
	public static final int ID_0AE9 = 2131430121;
	public static final int ID_04F5 = 2131428597;
	public static final int ID_04F8 = 2131428600;
	/**
	 * ID_0B6C, ID_0B6D and ID_0B6F appear here, while ID_0B6E (2131430254) comes further down, so
	 * one run of values can be split across the list.
	 */
	public static final int ID_0B6F = 2131430255;
	public static final int ID_0B6D = 2131430253;
	public static final int ID_0B6C = 2131430252;
	public static final int ID_0460 = 2131428448;
	public static final int ID_0A78 = 2131430008;
	public static final int ID_0B2A = 2131430186;
	public static final int ID_05D6 = 2131428822;
	public static final int ID_0B44 = 2131430212;
	public static final int ID_0432 = 2131428402;
	public static final int ID_0B6A = 2131430250;
	public static final int ID_0CDE = 2131430622;
	public static final int ID_0447 = 2131428423;
	public static final int ID_0B6E = 2131430254;
	public static final int ID_0AA1 = 2131430049;
	public static final int ID_0A9F = 2131430047;
	public static final int ID_0B23 = 2131430179;
	public static final int ID_0B24 = 2131430180;
	public static final int ID_0518 = 2131428632;
	public static final int ID_0B47 = 2131430215;
	public static final int ID_0B48 = 2131430216;
	public static final int ID_0B4A = 2131430218;
	public static final int ID_09DE = 2131429854;
	public static final int ID_04E6 = 2131428582;
	/**
	 * The largest value in the class: 2131430809 leaves 3481, which is 0xD99.
	 */
	public static final int ID_0D99 = 2131430809;
	public static final int ID_0A03 = 2131429891;
	public static final int ID_0CDF = 2131430623;
	public static final int ID_0A04 = 2131429892;
	public static final int ID_04BB = 2131428539;
	public static final int ID_0A6B = 2131429995;
	public static final int ID_0A6C = 2131429996;
	public static final int ID_0A6D = 2131429997;
	public static final int ID_0A6E = 2131429998;
	public static final int ID_0A6F = 2131429999;
	public static final int ID_0A93 = 2131430035;
	public static final int ID_0A92 = 2131430034;
	public static final int ID_0A94 = 2131430036;
	public static final int ID_04EB = 2131428587;
	public static final int ID_0AA4 = 2131430052;
	public static final int ID_0A98 = 2131430040;
	public static final int ID_0A97 = 2131430039;
	public static final int ID_0A96 = 2131430038;
	public static final int ID_0A95 = 2131430037;
	public static final int ID_0A99 = 2131430041;
	public static final int ID_0462 = 2131428450;
	public static final int ID_0461 = 2131428449;
	public static final int ID_008F = 2131427471;
	public static final int ID_011F = 2131427615;
	/**
	 * 2131427616 leaves 288, which is 0x120.
	 */
	public static final int ID_0120 = 2131427616;
	public static final int ID_0211 = 2131427857;
	public static final int ID_0611 = 2131428881;
	public static final int ID_05D5 = 2131428821;
	public static final int ID_021C = 2131427868;
	public static final int ID_0A17 = 2131429911;
	public static final int ID_0A9E = 2131430046;
	public static final int ID_05B4 = 2131428788;
	public static final int ID_05B5 = 2131428789;
	public static final int ID_0A5E = 2131429982;
	public static final int ID_0A5D = 2131429981;
	public static final int ID_027D = 2131427965;
	public static final int ID_0A23 = 2131429923;
	public static final int ID_06F4 = 2131429108;
	public static final int ID_06F7 = 2131429111;
	public static final int ID_06F5 = 2131429109;
	public static final int ID_06F3 = 2131429107;
	public static final int ID_06F6 = 2131429110;
	public static final int ID_04FF = 2131428607;
	public static final int ID_09BA = 2131429818;
	public static final int ID_074C = 2131429196;
	public static final int ID_074B = 2131429195;
	public static final int ID_04CF = 2131428559;
	public static final int ID_04EA = 2131428586;
	public static final int ID_09B6 = 2131429814;
	public static final int ID_09B9 = 2131429817;
	/**
	 * 2131429815 leaves 2487, which is 0x9B7.
	 */
	public static final int ID_09B7 = 2131429815;
}

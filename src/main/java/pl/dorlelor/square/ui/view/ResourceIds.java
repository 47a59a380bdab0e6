/*
 * Gathers fixed int constants under letter and letter-plus-digit names, together with five tab
 * icons and one notification icon copied from the app's R.drawable fields. There are no methods
 * and no mutable state: each field is public static final and is read directly as
 * ResourceIds.NAME. Each literal-valued field is a compile-time constant, so javac copies its
 * value into every class that reads it, and a changed literal only takes effect once those classes
 * are rebuilt. The literals form four hand-listed families (single uppercase letters, uppercase
 * letter plus digit, single lowercase letters, lowercase letter plus digit), and no
 * base-plus-index formula reproduces any of them.
 */
package pl.dorlelor.square.ui.view;

import pl.dorlelor.square.R;

/**
 * Being abstract, the class cannot be created with new, but a subclass could still be declared and
 * would inherit these static fields unchanged; no caller needs an instance.
 */
public abstract class ResourceIds {
	/**
	 * The single uppercase series climbs from 2131230920 to 2131230959 with gaps: ID_B is ID_A + 1
	 * but ID_C is ID_B + 4, so computing ID_A + letterIndex would give 2131230922 for C instead of
	 * 2131230925.
	 */
	public static final int ID_A = 2131230920;
	public static final int ID_B = 2131230921;
	public static final int ID_C = 2131230925;
	public static final int ID_D = 2131230926;
	public static final int ID_E = 2131230927;
	public static final int ID_F = 2131230928;
	public static final int ID_G = 2131230929;
	public static final int ID_H = 2131230930;
	/**
	 * Besides the gap after ID_B, breaks sit after ID_H (2131230930 to 2131230933), after ID_I (to
	 * 2131230935), after ID_O (2131230940 to 2131230946) and after ID_T (2131230950 to
	 * 2131230954); between them the values step by exactly one.
	 */
	public static final int ID_I = 2131230933;
	public static final int ID_J = 2131230935;
	public static final int ID_K = 2131230936;
	public static final int ID_L = 2131230937;
	public static final int ID_M = 2131230938;
	public static final int ID_N = 2131230939;
	public static final int ID_O = 2131230940;
	public static final int ID_P = 2131230946;
	public static final int ID_Q = 2131230947;
	public static final int ID_R = 2131230948;
	public static final int ID_S = 2131230949;
	public static final int ID_T = 2131230950;
	public static final int ID_U = 2131230954;
	public static final int ID_V = 2131230955;
	public static final int ID_W = 2131230956;
	public static final int ID_X = 2131230957;
	public static final int ID_Y = 2131230958;
	public static final int ID_Z = 2131230959;

	public static final int ID_A0 = 2131231000;
	/**
	 * Within one letter the digits do not step evenly: ID_A0 to ID_A7 rise by 72, 83, 66, 64, 64,
	 * 53 and 140, so no stride turns a digit into a value.
	 */
	public static final int ID_A1 = 2131231072;
	public static final int ID_A2 = 2131231155;
	public static final int ID_A3 = 2131231221;
	public static final int ID_A4 = 2131231285;
	public static final int ID_A5 = 2131231349;
	/**
	 * The digit-6 column, ID_A6 through ID_Z6, is the only full A-to-Z uppercase column with no
	 * gaps, running one apart from 2131231402 to 2131231427.
	 */
	public static final int ID_A6 = 2131231402;
	/**
	 * ID_A7 through ID_H7 take the consecutive values 2131231542 to 2131231549, one per letter.
	 */
	public static final int ID_A7 = 2131231542;

	/**
	 * Across letters at a fixed digit the values also rise, though not evenly: ID_A0 to ID_B0 is
	 * 4, ID_B0 to ID_C0 is 1 and ID_C0 to ID_D0 is 2.
	 */
	public static final int ID_B0 = 2131231004;
	public static final int ID_B1 = 2131231077;
	public static final int ID_B2 = 2131231156;
	public static final int ID_B3 = 2131231222;
	public static final int ID_B4 = 2131231286;
	public static final int ID_B5 = 2131231350;
	public static final int ID_B6 = 2131231403;
	public static final int ID_B7 = 2131231543;

	public static final int ID_C0 = 2131231005;
	public static final int ID_C1 = 2131231078;
	/**
	 * ID_B2 to ID_C2 jumps by 6 (2131231156 to 2131231162); later breaks in the digit-2 column
	 * come at O2 to P2, P2 to Q2 and V2 to W2.
	 */
	public static final int ID_C2 = 2131231162;
	public static final int ID_C3 = 2131231226;
	public static final int ID_C4 = 2131231287;
	public static final int ID_C5 = 2131231351;
	public static final int ID_C6 = 2131231404;
	public static final int ID_C7 = 2131231544;

	public static final int ID_D0 = 2131231007;
	public static final int ID_D1 = 2131231080;
	public static final int ID_D2 = 2131231163;
	public static final int ID_D3 = 2131231227;
	public static final int ID_D4 = 2131231288;
	public static final int ID_D5 = 2131231352;
	public static final int ID_D6 = 2131231405;
	public static final int ID_D7 = 2131231545;

	public static final int ID_E0 = 2131231008;
	public static final int ID_E1 = 2131231081;
	public static final int ID_E2 = 2131231164;
	public static final int ID_E3 = 2131231228;
	public static final int ID_E4 = 2131231289;
	public static final int ID_E5 = 2131231353;
	public static final int ID_E6 = 2131231406;
	public static final int ID_E7 = 2131231546;

	public static final int ID_F0 = 2131231009;
	public static final int ID_F1 = 2131231082;
	public static final int ID_F2 = 2131231165;
	public static final int ID_F3 = 2131231229;
	/**
	 * ID_E4 to ID_F4 jumps by 5 (2131231289 to 2131231294) and ID_G4 to ID_H4 by 3, breaking the
	 * one-apart steps that A4 through E4 keep.
	 */
	public static final int ID_F4 = 2131231294;
	public static final int ID_F5 = 2131231354;
	public static final int ID_F6 = 2131231407;
	public static final int ID_F7 = 2131231547;

	/**
	 * From ID_G0 (2131231011) to ID_Z0 (2131231030) the digit-0 column has no gaps: twenty
	 * letters, one apart each.
	 */
	public static final int ID_G0 = 2131231011;
	public static final int ID_G1 = 2131231083;
	public static final int ID_G2 = 2131231166;
	public static final int ID_G3 = 2131231230;
	public static final int ID_G4 = 2131231295;
	public static final int ID_G5 = 2131231355;
	public static final int ID_G6 = 2131231408;
	public static final int ID_G7 = 2131231548;

	public static final int ID_H0 = 2131231012;
	public static final int ID_H1 = 2131231084;
	public static final int ID_H2 = 2131231167;
	public static final int ID_H3 = 2131231231;
	public static final int ID_H4 = 2131231298;
	public static final int ID_H5 = 2131231356;
	public static final int ID_H6 = 2131231409;
	public static final int ID_H7 = 2131231549;

	/**
	 * From here to Z each letter's highest numbered field is its digit-6 one.
	 */
	public static final int ID_I0 = 2131231013;
	public static final int ID_I1 = 2131231085;
	public static final int ID_I2 = 2131231168;
	public static final int ID_I3 = 2131231232;
	public static final int ID_I4 = 2131231299;
	public static final int ID_I5 = 2131231357;
	public static final int ID_I6 = 2131231410;

	public static final int ID_J0 = 2131231014;
	public static final int ID_J1 = 2131231086;
	public static final int ID_J2 = 2131231169;
	public static final int ID_J3 = 2131231233;
	public static final int ID_J4 = 2131231300;
	public static final int ID_J5 = 2131231358;
	public static final int ID_J6 = 2131231411;

	public static final int ID_K0 = 2131231015;
	public static final int ID_K1 = 2131231088;
	public static final int ID_K2 = 2131231170;
	/**
	 * The digit-3 column breaks at B3 to C3 (by 4), J3 to K3 (by 3) and N3 to O3 (by 2); elsewhere
	 * neighbouring letters are one apart.
	 */
	public static final int ID_K3 = 2131231236;
	public static final int ID_K4 = 2131231301;
	/**
	 * The digit-5 column has a single break, ID_J5 at 2131231358 to ID_K5 at 2131231360; on either
	 * side letters are one apart.
	 */
	public static final int ID_K5 = 2131231360;
	public static final int ID_K6 = 2131231412;

	public static final int ID_L0 = 2131231016;
	/**
	 * ID_K1 to ID_L1 jumps by 7 (2131231088 to 2131231095), the widest step in the digit-1 column,
	 * so neighbouring letters cannot be assumed to differ by one.
	 */
	public static final int ID_L1 = 2131231095;
	public static final int ID_L2 = 2131231171;
	public static final int ID_L3 = 2131231237;
	public static final int ID_L4 = 2131231304;
	public static final int ID_L5 = 2131231361;
	public static final int ID_L6 = 2131231413;

	public static final int ID_M0 = 2131231017;
	public static final int ID_M1 = 2131231096;
	public static final int ID_M2 = 2131231172;
	public static final int ID_M3 = 2131231238;
	public static final int ID_M4 = 2131231305;
	public static final int ID_M5 = 2131231362;
	public static final int ID_M6 = 2131231414;

	public static final int ID_N0 = 2131231018;
	public static final int ID_N1 = 2131231097;
	public static final int ID_N2 = 2131231173;
	public static final int ID_N3 = 2131231239;
	public static final int ID_N4 = 2131231306;
	public static final int ID_N5 = 2131231363;
	public static final int ID_N6 = 2131231415;

	public static final int ID_O0 = 2131231019;
	public static final int ID_O1 = 2131231098;
	public static final int ID_O2 = 2131231174;
	public static final int ID_O3 = 2131231241;
	public static final int ID_O4 = 2131231307;
	public static final int ID_O5 = 2131231364;
	public static final int ID_O6 = 2131231416;

	public static final int ID_P0 = 2131231020;
	public static final int ID_P1 = 2131231099;
	public static final int ID_P2 = 2131231176;
	public static final int ID_P3 = 2131231242;
	public static final int ID_P4 = 2131231308;
	public static final int ID_P5 = 2131231365;
	public static final int ID_P6 = 2131231417;

	public static final int ID_Q0 = 2131231021;
	public static final int ID_Q1 = 2131231101;
	public static final int ID_Q2 = 2131231178;
	public static final int ID_Q3 = 2131231243;
	public static final int ID_Q4 = 2131231309;
	public static final int ID_Q5 = 2131231366;
	public static final int ID_Q6 = 2131231418;

	public static final int ID_R0 = 2131231022;
	public static final int ID_R1 = 2131231102;
	public static final int ID_R2 = 2131231179;
	public static final int ID_R3 = 2131231244;
	public static final int ID_R4 = 2131231310;
	public static final int ID_R5 = 2131231367;
	public static final int ID_R6 = 2131231419;

	public static final int ID_S0 = 2131231023;
	public static final int ID_S1 = 2131231103;
	public static final int ID_S2 = 2131231180;
	public static final int ID_S3 = 2131231245;
	public static final int ID_S4 = 2131231311;
	public static final int ID_S5 = 2131231368;
	public static final int ID_S6 = 2131231420;

	public static final int ID_T0 = 2131231024;
	public static final int ID_T1 = 2131231104;
	public static final int ID_T2 = 2131231181;
	public static final int ID_T3 = 2131231246;
	public static final int ID_T4 = 2131231312;
	public static final int ID_T5 = 2131231369;
	public static final int ID_T6 = 2131231421;

	public static final int ID_U0 = 2131231025;
	public static final int ID_U1 = 2131231105;
	public static final int ID_U2 = 2131231182;
	public static final int ID_U3 = 2131231247;
	public static final int ID_U4 = 2131231313;
	public static final int ID_U5 = 2131231370;
	public static final int ID_U6 = 2131231422;

	public static final int ID_V0 = 2131231026;
	public static final int ID_V1 = 2131231106;
	public static final int ID_V2 = 2131231183;
	public static final int ID_V3 = 2131231248;
	public static final int ID_V4 = 2131231314;
	public static final int ID_V5 = 2131231371;
	public static final int ID_V6 = 2131231423;

	public static final int ID_W0 = 2131231027;
	public static final int ID_W1 = 2131231107;
	public static final int ID_W2 = 2131231186;
	public static final int ID_W3 = 2131231249;
	public static final int ID_W4 = 2131231315;
	public static final int ID_W5 = 2131231372;
	public static final int ID_W6 = 2131231424;

	public static final int ID_X0 = 2131231028;
	public static final int ID_X1 = 2131231108;
	public static final int ID_X2 = 2131231187;
	public static final int ID_X3 = 2131231250;
	public static final int ID_X4 = 2131231317;
	public static final int ID_X5 = 2131231373;
	public static final int ID_X6 = 2131231425;

	public static final int ID_Y0 = 2131231029;
	public static final int ID_Y1 = 2131231109;
	public static final int ID_Y2 = 2131231188;
	public static final int ID_Y3 = 2131231251;
	public static final int ID_Y4 = 2131231318;
	public static final int ID_Y5 = 2131231374;
	public static final int ID_Y6 = 2131231426;

	public static final int ID_Z0 = 2131231030;
	public static final int ID_Z1 = 2131231112;
	public static final int ID_Z2 = 2131231189;
	public static final int ID_Z3 = 2131231252;
	public static final int ID_Z4 = 2131231319;
	public static final int ID_Z5 = 2131231375;
	public static final int ID_Z6 = 2131231427;

	/**
	 * Single lowercase letters run from 2131230845 to 2131230918, below the uppercase singles: A
	 * to G are consecutive up to 2131230851, H jumps to 2131230888, J and K each skip one value, L
	 * jumps to 2131230904, and L through Z are consecutive again.
	 */
	public static final int ID_LOWER_A  = 2131230845;
	public static final int ID_LOWER_B  = 2131230846;
	public static final int ID_LOWER_C  = 2131230847;
	public static final int ID_LOWER_D  = 2131230848;
	public static final int ID_LOWER_E  = 2131230849;
	public static final int ID_LOWER_F  = 2131230850;
	public static final int ID_LOWER_G  = 2131230851;
	public static final int ID_LOWER_H  = 2131230888;
	public static final int ID_LOWER_I  = 2131230889;
	public static final int ID_LOWER_J  = 2131230891;
	public static final int ID_LOWER_K  = 2131230893;
	public static final int ID_LOWER_L  = 2131230904;
	public static final int ID_LOWER_M  = 2131230905;
	public static final int ID_LOWER_N  = 2131230906;
	public static final int ID_LOWER_O  = 2131230907;
	public static final int ID_LOWER_P  = 2131230908;
	public static final int ID_LOWER_Q  = 2131230909;
	public static final int ID_LOWER_R  = 2131230910;
	public static final int ID_LOWER_S  = 2131230911;
	public static final int ID_LOWER_T  = 2131230912;
	public static final int ID_LOWER_U  = 2131230913;
	public static final int ID_LOWER_V  = 2131230914;
	public static final int ID_LOWER_W  = 2131230915;
	public static final int ID_LOWER_X  = 2131230916;
	public static final int ID_LOWER_Y  = 2131230917;
	public static final int ID_LOWER_Z  = 2131230918;

	public static final int ID_LOWER_A0 = 2131230963;
	/**
	 * As with uppercase, digits within a letter step unevenly: ID_LOWER_A0 to ID_LOWER_A7 rise by
	 * 68, 82, 77, 63, 67, 56 and 52.
	 */
	public static final int ID_LOWER_A1 = 2131231031;
	public static final int ID_LOWER_A2 = 2131231113;
	public static final int ID_LOWER_A3 = 2131231190;
	public static final int ID_LOWER_A4 = 2131231253;
	public static final int ID_LOWER_A5 = 2131231320;
	public static final int ID_LOWER_A6 = 2131231376;
	public static final int ID_LOWER_A7 = 2131231428;

	public static final int ID_LOWER_B0 = 2131230964;
	public static final int ID_LOWER_B1 = 2131231032;
	public static final int ID_LOWER_B2 = 2131231114;
	public static final int ID_LOWER_B3 = 2131231191;
	public static final int ID_LOWER_B4 = 2131231254;
	public static final int ID_LOWER_B5 = 2131231321;
	public static final int ID_LOWER_B6 = 2131231377;
	public static final int ID_LOWER_B7 = 2131231429;

	/**
	 * The lowercase digit-0 column breaks at B0 to C0 (by 4), E0 to F0 (by 7), F0 to G0 (by 2) and
	 * T0 to U0 (by 2), with single steps elsewhere.
	 */
	public static final int ID_LOWER_C0 = 2131230968;
	public static final int ID_LOWER_C1 = 2131231033;
	public static final int ID_LOWER_C2 = 2131231115;
	public static final int ID_LOWER_C3 = 2131231192;
	public static final int ID_LOWER_C4 = 2131231255;
	public static final int ID_LOWER_C5 = 2131231322;
	public static final int ID_LOWER_C6 = 2131231378;
	public static final int ID_LOWER_C7 = 2131231430;

	public static final int ID_LOWER_D0 = 2131230969;
	public static final int ID_LOWER_D1 = 2131231034;
	public static final int ID_LOWER_D2 = 2131231116;
	public static final int ID_LOWER_D3 = 2131231195;
	public static final int ID_LOWER_D4 = 2131231256;
	public static final int ID_LOWER_D5 = 2131231323;
	public static final int ID_LOWER_D6 = 2131231379;
	public static final int ID_LOWER_D7 = 2131231431;

	public static final int ID_LOWER_E0 = 2131230970;
	public static final int ID_LOWER_E1 = 2131231035;
	public static final int ID_LOWER_E2 = 2131231117;
	public static final int ID_LOWER_E3 = 2131231196;
	public static final int ID_LOWER_E4 = 2131231258;
	public static final int ID_LOWER_E5 = 2131231324;
	public static final int ID_LOWER_E6 = 2131231380;
	public static final int ID_LOWER_E7 = 2131231432;

	public static final int ID_LOWER_F0 = 2131230977;
	public static final int ID_LOWER_F1 = 2131231036;
	public static final int ID_LOWER_F2 = 2131231119;
	public static final int ID_LOWER_F3 = 2131231197;
	public static final int ID_LOWER_F4 = 2131231260;
	public static final int ID_LOWER_F5 = 2131231325;
	public static final int ID_LOWER_F6 = 2131231381;
	public static final int ID_LOWER_F7 = 2131231433;

	public static final int ID_LOWER_G0 = 2131230979;
	public static final int ID_LOWER_G1 = 2131231040;
	public static final int ID_LOWER_G2 = 2131231121;
	public static final int ID_LOWER_G3 = 2131231198;
	public static final int ID_LOWER_G4 = 2131231261;
	public static final int ID_LOWER_G5 = 2131231326;
	public static final int ID_LOWER_G6 = 2131231382;
	public static final int ID_LOWER_G7 = 2131231434;

	public static final int ID_LOWER_H0 = 2131230980;
	public static final int ID_LOWER_H1 = 2131231041;
	public static final int ID_LOWER_H2 = 2131231125;
	public static final int ID_LOWER_H3 = 2131231199;
	public static final int ID_LOWER_H4 = 2131231262;
	public static final int ID_LOWER_H5 = 2131231327;
	public static final int ID_LOWER_H6 = 2131231383;
	public static final int ID_LOWER_H7 = 2131231435;

	public static final int ID_LOWER_I0 = 2131230981;
	public static final int ID_LOWER_I1 = 2131231042;
	public static final int ID_LOWER_I2 = 2131231126;
	public static final int ID_LOWER_I3 = 2131231200;
	public static final int ID_LOWER_I4 = 2131231263;
	public static final int ID_LOWER_I5 = 2131231328;
	public static final int ID_LOWER_I6 = 2131231384;
	public static final int ID_LOWER_I7 = 2131231436;

	public static final int ID_LOWER_J0 = 2131230982;
	public static final int ID_LOWER_J1 = 2131231043;
	public static final int ID_LOWER_J2 = 2131231127;
	public static final int ID_LOWER_J3 = 2131231201;
	public static final int ID_LOWER_J4 = 2131231264;
	/**
	 * In the digit-5 column ID_LOWER_I5 to ID_LOWER_J5 steps by 3 and J5 to K5 by 2, the only
	 * breaks in a run that otherwise goes one apart from A5 to Z5.
	 */
	public static final int ID_LOWER_J5 = 2131231331;
	public static final int ID_LOWER_J6 = 2131231385;
	public static final int ID_LOWER_J7 = 2131231437;

	public static final int ID_LOWER_K0 = 2131230983;
	public static final int ID_LOWER_K1 = 2131231048;
	public static final int ID_LOWER_K2 = 2131231129;
	public static final int ID_LOWER_K3 = 2131231202;
	public static final int ID_LOWER_K4 = 2131231265;
	public static final int ID_LOWER_K5 = 2131231333;
	public static final int ID_LOWER_K6 = 2131231386;
	public static final int ID_LOWER_K7 = 2131231438;

	public static final int ID_LOWER_L0 = 2131230984;
	public static final int ID_LOWER_L1 = 2131231049;
	public static final int ID_LOWER_L2 = 2131231130;
	public static final int ID_LOWER_L3 = 2131231203;
	public static final int ID_LOWER_L4 = 2131231268;
	public static final int ID_LOWER_L5 = 2131231334;
	public static final int ID_LOWER_L6 = 2131231387;
	public static final int ID_LOWER_L7 = 2131231439;

	public static final int ID_LOWER_M0 = 2131230985;
	public static final int ID_LOWER_M1 = 2131231050;
	public static final int ID_LOWER_M2 = 2131231139;
	public static final int ID_LOWER_M3 = 2131231205;
	public static final int ID_LOWER_M4 = 2131231269;
	public static final int ID_LOWER_M5 = 2131231335;
	public static final int ID_LOWER_M6 = 2131231388;
	public static final int ID_LOWER_M7 = 2131231440;

	public static final int ID_LOWER_N0 = 2131230986;
	public static final int ID_LOWER_N1 = 2131231051;
	public static final int ID_LOWER_N2 = 2131231140;
	public static final int ID_LOWER_N3 = 2131231206;
	public static final int ID_LOWER_N4 = 2131231270;
	public static final int ID_LOWER_N5 = 2131231336;
	public static final int ID_LOWER_N6 = 2131231389;
	public static final int ID_LOWER_N7 = 2131231441;

	public static final int ID_LOWER_O0 = 2131230987;
	public static final int ID_LOWER_O1 = 2131231052;
	public static final int ID_LOWER_O2 = 2131231141;
	public static final int ID_LOWER_O3 = 2131231207;
	public static final int ID_LOWER_O4 = 2131231271;
	public static final int ID_LOWER_O5 = 2131231337;
	public static final int ID_LOWER_O6 = 2131231390;
	public static final int ID_LOWER_O7 = 2131231442;

	public static final int ID_LOWER_P0 = 2131230988;
	public static final int ID_LOWER_P1 = 2131231054;
	public static final int ID_LOWER_P2 = 2131231142;
	public static final int ID_LOWER_P3 = 2131231208;
	public static final int ID_LOWER_P4 = 2131231272;
	public static final int ID_LOWER_P5 = 2131231338;
	public static final int ID_LOWER_P6 = 2131231391;
	public static final int ID_LOWER_P7 = 2131231443;

	public static final int ID_LOWER_Q0 = 2131230989;
	public static final int ID_LOWER_Q1 = 2131231055;
	public static final int ID_LOWER_Q2 = 2131231143;
	public static final int ID_LOWER_Q3 = 2131231209;
	public static final int ID_LOWER_Q4 = 2131231275;
	public static final int ID_LOWER_Q5 = 2131231339;
	public static final int ID_LOWER_Q6 = 2131231392;
	public static final int ID_LOWER_Q7 = 2131231444;

	public static final int ID_LOWER_R0 = 2131230990;
	public static final int ID_LOWER_R1 = 2131231056;
	public static final int ID_LOWER_R2 = 2131231144;
	public static final int ID_LOWER_R3 = 2131231210;
	public static final int ID_LOWER_R4 = 2131231276;
	public static final int ID_LOWER_R5 = 2131231340;
	public static final int ID_LOWER_R6 = 2131231393;
	public static final int ID_LOWER_R7 = 2131231445;

	public static final int ID_LOWER_S0 = 2131230991;
	public static final int ID_LOWER_S1 = 2131231057;
	public static final int ID_LOWER_S2 = 2131231147;
	public static final int ID_LOWER_S3 = 2131231211;
	public static final int ID_LOWER_S4 = 2131231277;
	public static final int ID_LOWER_S5 = 2131231341;
	public static final int ID_LOWER_S6 = 2131231394;
	public static final int ID_LOWER_S7 = 2131231446;

	public static final int ID_LOWER_T0 = 2131230992;
	public static final int ID_LOWER_T1 = 2131231058;
	public static final int ID_LOWER_T2 = 2131231148;
	public static final int ID_LOWER_T3 = 2131231212;
	public static final int ID_LOWER_T4 = 2131231278;
	public static final int ID_LOWER_T5 = 2131231342;
	public static final int ID_LOWER_T6 = 2131231395;
	public static final int ID_LOWER_T7 = 2131231447;

	public static final int ID_LOWER_U0 = 2131230994;
	public static final int ID_LOWER_U1 = 2131231060;
	public static final int ID_LOWER_U2 = 2131231149;
	public static final int ID_LOWER_U3 = 2131231213;
	public static final int ID_LOWER_U4 = 2131231279;
	public static final int ID_LOWER_U5 = 2131231343;
	public static final int ID_LOWER_U6 = 2131231396;
	public static final int ID_LOWER_U7 = 2131231448;

	public static final int ID_LOWER_V0 = 2131230995;
	public static final int ID_LOWER_V1 = 2131231061;
	public static final int ID_LOWER_V2 = 2131231150;
	public static final int ID_LOWER_V3 = 2131231214;
	public static final int ID_LOWER_V4 = 2131231280;
	public static final int ID_LOWER_V5 = 2131231344;
	public static final int ID_LOWER_V6 = 2131231397;
	public static final int ID_LOWER_V7 = 2131231449;

	public static final int ID_LOWER_W0 = 2131230996;
	public static final int ID_LOWER_W1 = 2131231062;
	public static final int ID_LOWER_W2 = 2131231151;
	public static final int ID_LOWER_W3 = 2131231215;
	public static final int ID_LOWER_W4 = 2131231281;
	public static final int ID_LOWER_W5 = 2131231345;
	public static final int ID_LOWER_W6 = 2131231398;
	public static final int ID_LOWER_W7 = 2131231450;

	public static final int ID_LOWER_X0 = 2131230997;
	public static final int ID_LOWER_X1 = 2131231065;
	public static final int ID_LOWER_X2 = 2131231152;
	public static final int ID_LOWER_X3 = 2131231216;
	public static final int ID_LOWER_X4 = 2131231282;
	public static final int ID_LOWER_X5 = 2131231346;
	public static final int ID_LOWER_X6 = 2131231399;
	public static final int ID_LOWER_X7 = 2131231451;

	public static final int ID_LOWER_Y0 = 2131230998;
	public static final int ID_LOWER_Y1 = 2131231066;
	public static final int ID_LOWER_Y2 = 2131231153;
	public static final int ID_LOWER_Y3 = 2131231217;
	public static final int ID_LOWER_Y4 = 2131231283;
	public static final int ID_LOWER_Y5 = 2131231347;
	public static final int ID_LOWER_Y6 = 2131231400;
	public static final int ID_LOWER_Y7 = 2131231452;

	/**
	 * Sorted by value, the numbered families interleave by digit: ID_LOWER_Z0 (2131230999) sits
	 * just below ID_A0 (2131231000), and each uppercase Z field sits just below the next lowercase
	 * A, as ID_Z0 at 2131231030 and ID_LOWER_A1 at 2131231031 show, so a changed literal may land
	 * on a value already used by the other family.
	 */
	public static final int ID_LOWER_Z0 = 2131230999;
	public static final int ID_LOWER_Z1 = 2131231070;
	public static final int ID_LOWER_Z2 = 2131231154;
	public static final int ID_LOWER_Z3 = 2131231218;
	public static final int ID_LOWER_Z4 = 2131231284;
	public static final int ID_LOWER_Z5 = 2131231348;
	public static final int ID_LOWER_Z6 = 2131231401;
	/**
	 * ID_LOWER_Z7 is 2131231535, 83 past ID_LOWER_Y7, although A7 through Y7 climb by one each
	 * from 2131231428; it still stays below ID_A7 at 2131231542.
	 */
	public static final int ID_LOWER_Z7 = 2131231535;

	/**
	 * The tab bar's icons, one per tab (dashboard, finance, payments, proposals, services): plain
	 * placeholder drawables that the tab bar tints.
	 */
	public static final int firstTabIcon = R.drawable.ic_tab_dashboard;
	/**
	 * Each icon field takes its value from an R.drawable field, so renaming or deleting that
	 * drawable becomes a compile error here; the first-to-fifth order lives only in these field
	 * names, with no array tying them together.
	 */
	public static final int secondTabIcon = R.drawable.ic_tab_finance;
	public static final int thirdTabIcon = R.drawable.ic_tab_payments;
	public static final int fourthTabIcon = R.drawable.ic_tab_proposals;
	public static final int fifthTabIcon = R.drawable.ic_tab_services;

	/**
	 * The small icon of the app's notifications.
	 */
	public static final int notificationIcon = R.drawable.ic_logo;
}

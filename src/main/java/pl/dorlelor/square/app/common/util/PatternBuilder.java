/*
 * Builds a string one character at a time through chained calls: each member appends a fixed
 * character to the private pattern and returns the same builder, and toString hands back all text
 * appended so far. Two families of appenders write to that one field: descriptively named ones
 * whose name gives the character, and one- or two-letter members whose character does not follow
 * from the name. They can be mixed in one chain. Nothing ever resets the field, so text from an
 * earlier chain stays in front of anything appended later on the same instance.
 */
package pl.dorlelor.square.app.common.util;

public final class PatternBuilder {
    /**
     * Starts empty, so toString on a fresh builder returns an empty string, and a chain of n calls
     * yields exactly n characters. Each append builds a new String by concatenation instead of
     * editing in place, so the total copying grows with the square of the chain length.
     */
    private String pattern = "";

    public final String toString() {
        // Returns the accumulated text without clearing it, so appendLowerA() then toString()
        // gives "a", and a further appendDigit1() makes the next toString() give "a1".
        return this.pattern;
    }

    public final PatternBuilder appendDigit0() {
        // appendDigit0 through appendDigit9 each append their one decimal digit, exactly as A()
        // through J() do, so appendDigit5() and F() both add "5".
        this.pattern += "0";
        return this;
    }

    public final PatternBuilder appendDigit1() {
        this.pattern += "1";
        return this;
    }

    public final PatternBuilder appendDigit2() {
        this.pattern += "2";
        return this;
    }

    public final PatternBuilder appendDigit3() {
        this.pattern += "3";
        return this;
    }

    public final PatternBuilder appendDigit4() {
        this.pattern += "4";
        return this;
    }

    public final PatternBuilder appendDigit5() {
        this.pattern += "5";
        return this;
    }

    public final PatternBuilder appendDigit6() {
        this.pattern += "6";
        return this;
    }

    public final PatternBuilder appendDigit7() {
        this.pattern += "7";
        return this;
    }

    public final PatternBuilder appendDigit8() {
        this.pattern += "8";
        return this;
    }

    public final PatternBuilder appendDigit9() {
        this.pattern += "9";
        return this;
    }

    public final PatternBuilder appendApostrophe() {
        // The symbol appenders from here through appendUnderscore each add the single character
        // named; appendDollar adds a literal "$", and any special meaning it has depends only on
        // what later consumes toString().
        this.pattern += "'";
        return this;
    }

    public final PatternBuilder appendColon() {
        this.pattern += ":";
        return this;
    }

    public final PatternBuilder appendDollar() {
        this.pattern += "$";
        return this;
    }

    public final PatternBuilder appendDot() {
        this.pattern += ".";
        return this;
    }

    public final PatternBuilder appendBang() {
        this.pattern += "!";
        return this;
    }

    public final PatternBuilder appendHash() {
        this.pattern += "#";
        return this;
    }

    public final PatternBuilder appendDash() {
        this.pattern += "-";
        return this;
    }

    public final PatternBuilder appendPercent() {
        this.pattern += "%";
        return this;
    }

    public final PatternBuilder appendSlash() {
        this.pattern += "/";
        return this;
    }

    public final PatternBuilder appendUnderscore() {
        this.pattern += "_";
        return this;
    }

    public final PatternBuilder appendLowerA() {
        // appendLowerA through appendLowerZ add one ASCII lowercase letter each, so
        // appendLowerK().appendLowerE().appendLowerY() yields "key".
        this.pattern += "a";
        return this;
    }

    public final PatternBuilder appendLowerB() {
        this.pattern += "b";
        return this;
    }

    public final PatternBuilder appendLowerC() {
        this.pattern += "c";
        return this;
    }

    public final PatternBuilder appendLowerD() {
        this.pattern += "d";
        return this;
    }

    public final PatternBuilder appendLowerE() {
        this.pattern += "e";
        return this;
    }

    public final PatternBuilder appendLowerF() {
        this.pattern += "f";
        return this;
    }

    public final PatternBuilder appendLowerG() {
        this.pattern += "g";
        return this;
    }

    public final PatternBuilder appendLowerH() {
        this.pattern += "h";
        return this;
    }

    public final PatternBuilder appendLowerI() {
        this.pattern += "i";
        return this;
    }

    public final PatternBuilder appendLowerJ() {
        this.pattern += "j";
        return this;
    }

    public final PatternBuilder appendLowerK() {
        this.pattern += "k";
        return this;
    }

    public final PatternBuilder appendLowerL() {
        this.pattern += "l";
        return this;
    }

    public final PatternBuilder appendLowerM() {
        this.pattern += "m";
        return this;
    }

    public final PatternBuilder appendLowerN() {
        this.pattern += "n";
        return this;
    }

    public final PatternBuilder appendLowerO() {
        this.pattern += "o";
        return this;
    }

    public final PatternBuilder appendLowerP() {
        this.pattern += "p";
        return this;
    }

    public final PatternBuilder appendLowerQ() {
        this.pattern += "q";
        return this;
    }

    public final PatternBuilder appendLowerR() {
        this.pattern += "r";
        return this;
    }

    public final PatternBuilder appendLowerS() {
        this.pattern += "s";
        return this;
    }

    public final PatternBuilder appendLowerT() {
        this.pattern += "t";
        return this;
    }

    public final PatternBuilder appendLowerU() {
        this.pattern += "u";
        return this;
    }

    public final PatternBuilder appendLowerV() {
        this.pattern += "v";
        return this;
    }

    public final PatternBuilder appendLowerW() {
        this.pattern += "w";
        return this;
    }

    public final PatternBuilder appendLowerX() {
        this.pattern += "x";
        return this;
    }

    public final PatternBuilder appendLowerY() {
        this.pattern += "y";
        return this;
    }

    public final PatternBuilder appendLowerZ() {
        this.pattern += "z";
        return this;
    }

    public final PatternBuilder appendUpperA() {
        // The uppercase appenders add the capital named after appendUpper, so appendUpperQ() adds
        // "Q", the same character that f0() adds.
        this.pattern += "A";
        return this;
    }

    public final PatternBuilder appendUpperB() {
        this.pattern += "B";
        return this;
    }

    public final PatternBuilder appendUpperC() {
        this.pattern += "C";
        return this;
    }

    public final PatternBuilder appendUpperD() {
        this.pattern += "D";
        return this;
    }

    public final PatternBuilder appendUpperE() {
        this.pattern += "E";
        return this;
    }

    public final PatternBuilder appendUpperF() {
        this.pattern += "F";
        return this;
    }

    public final PatternBuilder appendUpperG() {
        this.pattern += "G";
        return this;
    }

    public final PatternBuilder appendUpperH() {
        this.pattern += "H";
        return this;
    }

    public final PatternBuilder appendUpperI() {
        this.pattern += "I";
        return this;
    }

    public final PatternBuilder appendUpperJ() {
        this.pattern += "J";
        return this;
    }

    public final PatternBuilder appendUpperK() {
        this.pattern += "K";
        return this;
    }

    public final PatternBuilder appendUpperL() {
        this.pattern += "L";
        return this;
    }

    public final PatternBuilder appendUpperM() {
        this.pattern += "M";
        return this;
    }

    public final PatternBuilder appendUpperN() {
        this.pattern += "N";
        return this;
    }

    public final PatternBuilder appendUpperO() {
        this.pattern += "O";
        return this;
    }

    public final PatternBuilder appendUpperP() {
        this.pattern += "P";
        return this;
    }

    public final PatternBuilder appendUpperQ() {
        this.pattern += "Q";
        return this;
    }

    public final PatternBuilder appendUpperR() {
        this.pattern += "R";
        return this;
    }

    public final PatternBuilder appendUpperS() {
        this.pattern += "S";
        return this;
    }

    public final PatternBuilder appendUpperT() {
        this.pattern += "T";
        return this;
    }

    public final PatternBuilder appendUpperU() {
        this.pattern += "U";
        return this;
    }

    public final PatternBuilder appendUpperV() {
        this.pattern += "V";
        return this;
    }

    public final PatternBuilder appendUpperW() {
        this.pattern += "W";
        return this;
    }

    public final PatternBuilder appendUpperY() {
        this.pattern += "Y";
        return this;
    }

    public final PatternBuilder appendUpperZ() {
        this.pattern += "Z";
        return this;
    }

    /**
     * The members below are the minified names that callers chain. Each appends one placeholder
     * character, assigned by the member's position in sorted order and not by its name, so a chain
     * keeps its length and its distinctness from other chains while what it spells stays hidden.
     */
    public final PatternBuilder A() {
        // A() through J() append the digits 0 to 9 in order, matching appendDigit0 to
        // appendDigit9, so E().B() yields "41"; because the two families overlap, different mixed
        // chains can spell the same string.
        this.pattern += "0";
        return this;
    }

    public final PatternBuilder B() {
        this.pattern += "1";
        return this;
    }

    public final PatternBuilder C() {
        this.pattern += "2";
        return this;
    }

    public final PatternBuilder D() {
        this.pattern += "3";
        return this;
    }

    public final PatternBuilder E() {
        this.pattern += "4";
        return this;
    }

    public final PatternBuilder F() {
        this.pattern += "5";
        return this;
    }

    public final PatternBuilder G() {
        this.pattern += "6";
        return this;
    }

    public final PatternBuilder H() {
        this.pattern += "7";
        return this;
    }

    public final PatternBuilder I() {
        this.pattern += "8";
        return this;
    }

    public final PatternBuilder J() {
        this.pattern += "9";
        return this;
    }

    public final PatternBuilder K() {
        // K() adds "!", the same as appendBang(); R() is the only other single capital-letter
        // member that appends a symbol rather than a letter or digit.
        this.pattern += "!";
        return this;
    }

    public final PatternBuilder L() {
        // L() to Q() add q, w, e, r, t and y in turn, so M().N() adds "we"; in this family the
        // character is unrelated to the name, and Q() adds "y", not "Q".
        this.pattern += "q";
        return this;
    }

    public final PatternBuilder M() {
        this.pattern += "w";
        return this;
    }

    public final PatternBuilder N() {
        this.pattern += "e";
        return this;
    }

    public final PatternBuilder O() {
        this.pattern += "r";
        return this;
    }

    public final PatternBuilder P() {
        this.pattern += "t";
        return this;
    }

    public final PatternBuilder Q() {
        this.pattern += "y";
        return this;
    }

    public final PatternBuilder R() {
        // R() adds "@", which no named appender in this class produces, so a chain that needs it
        // has to use R().
        this.pattern += "@";
        return this;
    }

    public final PatternBuilder S() {
        // S() to V() add u, i, o and p, and W() to Z() continue with a, s, d and f, so lowercase
        // letters are spread over members in an order unrelated to their names.
        this.pattern += "u";
        return this;
    }

    public final PatternBuilder T() {
        this.pattern += "i";
        return this;
    }

    public final PatternBuilder U() {
        this.pattern += "o";
        return this;
    }

    public final PatternBuilder V() {
        this.pattern += "p";
        return this;
    }

    public final PatternBuilder W() {
        this.pattern += "a";
        return this;
    }

    public final PatternBuilder X() {
        this.pattern += "s";
        return this;
    }

    public final PatternBuilder Y() {
        this.pattern += "d";
        return this;
    }

    public final PatternBuilder Z() {
        this.pattern += "f";
        return this;
    }

    public final PatternBuilder a() {
        // Lowercase a() adds "g" and a0() adds "h": a plain letter member and its 0-suffixed twin
        // are separate methods with different characters.
        this.pattern += "g";
        return this;
    }

    public final PatternBuilder a0() {
        this.pattern += "h";
        return this;
    }

    public final PatternBuilder appendNext() {
        // appendNext() adds "j" and sits in the same run as a0() and b(); like every other member,
        // it appends one fixed letter and nothing more.
        this.pattern += "j";
        return this;
    }

    public final PatternBuilder b() {
        this.pattern += "k";
        return this;
    }

    public final PatternBuilder b0() {
        this.pattern += "l";
        return this;
    }

    public final PatternBuilder c() {
        // From c() to f() the members add z, x, c, v, b, n and m, so d() adds "c" while
        // appendLowerD() adds "d", and swapping one for the other changes the output.
        this.pattern += "z";
        return this;
    }

    public final PatternBuilder c0() {
        this.pattern += "x";
        return this;
    }

    public final PatternBuilder d() {
        this.pattern += "c";
        return this;
    }

    public final PatternBuilder d0() {
        this.pattern += "v";
        return this;
    }

    public final PatternBuilder e() {
        this.pattern += "b";
        return this;
    }

    public final PatternBuilder e0() {
        this.pattern += "n";
        return this;
    }

    public final PatternBuilder f() {
        this.pattern += "m";
        return this;
    }

    public final PatternBuilder f0() {
        // f0() starts the uppercase run: from here to s() each member adds a capital, Q W E R T Y
        // U I O P, then A to L, then Z to M, in the same sequence as the lowercase run above.
        this.pattern += "Q";
        return this;
    }

    public final PatternBuilder g() {
        this.pattern += "W";
        return this;
    }

    public final PatternBuilder g0() {
        this.pattern += "E";
        return this;
    }

    public final PatternBuilder h() {
        this.pattern += "R";
        return this;
    }

    public final PatternBuilder h0() {
        this.pattern += "T";
        return this;
    }

    public final PatternBuilder i() {
        this.pattern += "Y";
        return this;
    }

    public final PatternBuilder i0() {
        this.pattern += "U";
        return this;
    }

    public final PatternBuilder j() {
        this.pattern += "I";
        return this;
    }

    public final PatternBuilder j0() {
        this.pattern += "O";
        return this;
    }

    public final PatternBuilder k() {
        this.pattern += "P";
        return this;
    }

    public final PatternBuilder k0() {
        // k0() adds "A", the same character as appendUpperA(), so the two are interchangeable in a
        // chain.
        this.pattern += "A";
        return this;
    }

    public final PatternBuilder l() {
        this.pattern += "S";
        return this;
    }

    public final PatternBuilder l0() {
        this.pattern += "D";
        return this;
    }

    public final PatternBuilder m() {
        this.pattern += "F";
        return this;
    }

    public final PatternBuilder m0() {
        this.pattern += "G";
        return this;
    }

    public final PatternBuilder n() {
        this.pattern += "H";
        return this;
    }

    public final PatternBuilder n0() {
        this.pattern += "J";
        return this;
    }

    public final PatternBuilder o() {
        this.pattern += "K";
        return this;
    }

    public final PatternBuilder o0() {
        this.pattern += "L";
        return this;
    }

    public final PatternBuilder p() {
        this.pattern += "Z";
        return this;
    }

    public final PatternBuilder p0() {
        this.pattern += "X";
        return this;
    }

    public final PatternBuilder q() {
        this.pattern += "C";
        return this;
    }

    public final PatternBuilder q0() {
        this.pattern += "V";
        return this;
    }

    public final PatternBuilder r() {
        this.pattern += "B";
        return this;
    }

    public final PatternBuilder r0() {
        this.pattern += "N";
        return this;
    }

    public final PatternBuilder s() {
        this.pattern += "M";
        return this;
    }

    public final PatternBuilder s0() {
        // s0() adds "#", matching appendHash(); t() through z() then add %, &, *, +, =, _ and ~,
        // and of these only % and _ also have named appenders.
        this.pattern += "#";
        return this;
    }

    public final PatternBuilder t() {
        this.pattern += "%";
        return this;
    }

    public final PatternBuilder u() {
        this.pattern += "&";
        return this;
    }

    public final PatternBuilder v() {
        this.pattern += "*";
        return this;
    }

    public final PatternBuilder w() {
        this.pattern += "+";
        return this;
    }

    public final PatternBuilder x() {
        this.pattern += "=";
        return this;
    }

    public final PatternBuilder y() {
        this.pattern += "_";
        return this;
    }

    public final PatternBuilder z() {
        // z() adds "~"; across the single-letter and two-letter members each digit, each of the 52
        // ASCII letters and ten symbols are appended by exactly one member.
        this.pattern += "~";
        return this;
    }
}

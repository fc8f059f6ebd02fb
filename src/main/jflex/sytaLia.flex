package parser;

import java_cup.runtime.Symbol;

%%

%public
%class sytaLiaScanner
%cup
%unicode
%line
%column

%{
  private Symbol symbol(int type, Object value) {
    if (sytaLia.Globals.debug_scanner)
      unnamed.dSelfVM.printMessage("token " + sym.terminalNames[type] + ": " + value);
    return new Symbol(type, yyline + 1, yycolumn + 1, value);
  }

  private Symbol symbol(int type) {
    return symbol(type, null);
  }

  private static String decode(String s) {
    StringBuilder b = new StringBuilder();
    for (int i = 1; i < s.length() - 1; i++) {
      char c = s.charAt(i);
      if (c == '\\' && i + 1 < s.length() - 1) {
        c = s.charAt(++i);
        switch (c) {
          case 'n': c = '\n'; break;
          case 't': c = '\t'; break;
          case 'r': c = '\r'; break;
          case 'b': c = '\b'; break;
          case 'f': c = '\f'; break;
          case '0': c = '\0'; break;
          case 'v': c = (char) 11; break;
          default: break; /* \' \" \\ \? and unknown escapes: the char itself */
        }
      }
      b.append(c);
    }
    return b.toString();
  }

  private String num() {
    return yytext().replaceAll("[lLsSfFdD]$", "");
  }
%}

ID      = [a-z_][a-zA-Z0-9_]*
SKW     = {ID} ":"
CAPKW   = [A-Z][a-zA-Z0-9_]* ":"
OP      = [!@#$%&*\-+=~/?<>,;\\]+
DIGITS  = [0-9]+
REAL    = {DIGITS} "." {DIGITS}
WS      = [ \t\r\n\f]+
COMMENT = \" [^\"]* \"
STR     = \' ([^\'\\] | \\[^])* \'

%%

{WS}                { }
{COMMENT}           { }

"self"              { return symbol(sym.SELF); }
"true"              { return symbol(sym.TRUE); }
"false"             { return symbol(sym.FALSE); }
"nil"               { return symbol(sym.NIL); }

"resend." {ID}      { return symbol(sym.UNARYRESEND, yytext()); }
"resend." {OP}      { return symbol(sym.BINARYRESEND, yytext()); }
"resend." {SKW}     { return symbol(sym.KEYWORDRESEND, yytext()); }
{ID} "." {ID}       { return symbol(sym.UNARYDIRRESEND, yytext()); }
{ID} "." {OP}       { return symbol(sym.BINARYDIRRESEND, yytext()); }
{ID} "." {SKW}      { return symbol(sym.KEYWORDDIRRESEND, yytext()); }

{ID}                { return symbol(sym.IDENTIFIER, yytext()); }
{SKW}               { return symbol(sym.SMALLKEYWORD, yytext()); }
{CAPKW}             { return symbol(sym.CAPKEYWORD, yytext()); }
":" {ID}            { return symbol(sym.ARGNAME, yytext().substring(1)); }

"="                 { return symbol(sym.EQUAL); }
"<-"                { return symbol(sym.ARROW); }
"^"                 { return symbol(sym.CARET); }
"()"                { return symbol(sym.EMPTYOBJ); }
"("                 { return symbol(sym.LPAREN); }
")"                 { return symbol(sym.RPAREN); }
"{"                 { return symbol(sym.LBRACE); }
"}"                 { return symbol(sym.RBRACE); }
"["                 { return symbol(sym.LBRACK); }
"]"                 { return symbol(sym.RBRACK); }
"||"                { return symbol(sym.DOUBLEBAR); }
"|"                 { return symbol(sym.VBAR); }
"."                 { return symbol(sym.DOT); }

{OP}                { return symbol(sym.OPERATOR, yytext()); }

{DIGITS}            { return symbol(sym.INTEGER, Integer.valueOf(yytext())); }
{DIGITS} [lL]       { return symbol(sym.LONG, Long.valueOf(num())); }
{DIGITS} [sS]       { return symbol(sym.SHORT, Short.valueOf(num())); }
({DIGITS} | {REAL}) [fF]      { return symbol(sym.FLOAT, Float.valueOf(num())); }
{REAL} [dD]? | {DIGITS} [dD]  { return symbol(sym.DOUBLE, Double.valueOf(num())); }

{STR}               { return symbol(sym.STRING, decode(yytext())); }

[^]                 { unnamed.dSelfComp.reportError("Illegal character \"" + yytext() + "\"", yyline + 1, yycolumn + 1); }

/*
 * Brings the stored version record forward one step at a time, running each step's change and then
 * saving the new number. The constructor reads verVer and verSub, then walks a chain of
 * independent if-blocks, each keyed on one exact major/minor pair. Every block advances verSub by
 * one before the next block is tested, so a single run cascades from whatever pair is stored up to
 * 2.16. The update classes do all their work in their constructors, so creating one is the whole
 * step. At 1.99 the chain crosses to major 2 through a major of 0.
 */
package com.lordavex.update;

import com.dradero.fd.Version;

/**
 * <p>Archivo Actualizaciones.java:</p>
 * <p>Descripción: Proceso principal de actualizaciones</p>
 */
public class Actualizaciones {
  /**
   * Runs the whole migration on construction and keeps no state on the instance, since the Version
   * object lives only in this method. Only 1.46 through 1.99, any major of 0, and 2.00 through
   * 2.15 match a block; any other stored pair, such as 1.30 or 2.16, passes through unchanged.
   */
  public Actualizaciones() {
    Version version = new Version();
    // verNum is set to 0 before leeRandom runs; the verVer and verSub values tested below are read
    // from this object after that call, and every regraba writes this same object back.
    version.verNum.setDato(0);
    version.leeRandom();
    // Prints the minor number as read, before any step runs.
    System.out.println(version.verSub.getInt());
    // These are plain ifs, not else-ifs, and that is what chains them: a stored 1.46 becomes 1.47
    // here, so the 1.47 test just below matches at once, runs Update1_48, and so on. Blocks with
    // no update class, like this one, only move the number.
    if(version.verVer.getInt() == 1 && version.verSub.getInt() == 46) {
    	version.verSub.setDato(47); version.regraba();
      System.out.println("Version 1.47 actualizada");
    }
    if(version.verVer.getInt() == 1 && version.verSub.getInt() == 47) {
  	  // The update class runs before verSub changes and regraba is called, so a step is recorded
  	  // only after its work has run; reversing the order would record a step as done even if that
  	  // work then threw.
  	  new Update1_48();
  	  // Saving after every step leaves the stored pair at the last finished step if a later step
  	  // throws, so the next run resumes there instead of repeating earlier changes.
  	  version.verSub.setDato(48); version.regraba();
    System.out.println("Version 1.48 actualizada");
    }
    if(version.verVer.getInt() == 1 && version.verSub.getInt() == 48) {
    	version.verSub.setDato(49); version.regraba();
    	System.out.println("Version 1.49 actualizada");
    }
    if(version.verVer.getInt() == 1 && version.verSub.getInt() == 49) {
  	  new Update1_50();
    	version.verSub.setDato(50); version.regraba();
    	System.out.println("Version 1.50 actualizada");
    }
    if(version.verVer.getInt() == 1 && version.verSub.getInt() == 50) {
    	version.verSub.setDato(51); version.regraba();
    	System.out.println("Version 1.51 actualizada");
    }
    if(version.verVer.getInt() == 1 && version.verSub.getInt() == 51) {
    	version.verSub.setDato(52); version.regraba();
    	System.out.println("Version 1.52 actualizada");
    }
    if(version.verVer.getInt() == 1 && version.verSub.getInt() == 52) {
    	version.verSub.setDato(53); version.regraba();
    	System.out.println("Version 1.53 actualizada");
    }

    // From 1.53 onward the blocks print no message; only verSub changes and is saved.
    if(version.verVer.getInt() == 1 && version.verSub.getInt() == 53) {
    	version.verSub.setDato(54); version.regraba();
    }
    if(version.verVer.getInt() == 1 && version.verSub.getInt() == 54) {
      version.verSub.setDato(55); version.regraba();
    }
    if(version.verVer.getInt() == 1 && version.verSub.getInt() == 55) {
      version.verSub.setDato(56); version.regraba();
    }
    if(version.verVer.getInt() == 1 && version.verSub.getInt() == 56) {
    	version.verSub.setDato(57); version.regraba();
      }
    if(version.verVer.getInt() == 1 && version.verSub.getInt() == 57) {
    	version.verSub.setDato(58); version.regraba();
    }
    if(version.verVer.getInt() == 1 && version.verSub.getInt() == 58) {
      // Each class is named for the version reached after it runs, not the one tested: at 1.58
      // Update1_59 runs and verSub becomes 59.
      new Update1_59();
  	  version.verSub.setDato(59); version.regraba();
    }
    if(version.verVer.getInt() == 1 && version.verSub.getInt() == 59) {
    	version.verSub.setDato(60); version.regraba();
    }
    if(version.verVer.getInt() == 1 && version.verSub.getInt() == 60) {
      new Update1_61();
      version.verSub.setDato(61); version.regraba();
    }
    if(version.verVer.getInt() == 1 && version.verSub.getInt() == 61) {
      new Update1_62();
      version.verSub.setDato(62); version.regraba();
    }
    if(version.verVer.getInt() == 1 && version.verSub.getInt() == 62) {
      new Update1_63();
      version.verSub.setDato(63); version.regraba();
    }
    if(version.verVer.getInt() == 1 && version.verSub.getInt() == 63) {
      new Update1_64();
      version.verSub.setDato(64); version.regraba();
    }
    if(version.verVer.getInt() == 1 && version.verSub.getInt() == 64) {
      new Update1_65();
      version.verSub.setDato(65); version.regraba();
    }
    if(version.verVer.getInt() == 1 && version.verSub.getInt() == 65) {
      new Update1_66();
      version.verSub.setDato(66); version.regraba();
    }
    if(version.verVer.getInt() == 1 && version.verSub.getInt() == 66) {
      new Update1_67();
      version.verSub.setDato(67); version.regraba();
    }
    if(version.verVer.getInt() == 1 && version.verSub.getInt() == 67) {
      new Update1_68();
      version.verSub.setDato(68); version.regraba();
    }
    if(version.verVer.getInt() == 1 && version.verSub.getInt() == 68) {
      new Update1_69();
      version.verSub.setDato(69); version.regraba();
    }
    if(version.verVer.getInt() == 1 && version.verSub.getInt() == 69) {
      new Update1_70();
      version.verSub.setDato(70); version.regraba();
    }
    if(version.verVer.getInt() == 1 && version.verSub.getInt() == 70) {
      new Update1_71();
      version.verSub.setDato(71); version.regraba();
    }
    if(version.verVer.getInt() == 1 && version.verSub.getInt() == 71) {
      new Update1_72();
      version.verSub.setDato(72); version.regraba();
    }
    if(version.verVer.getInt() == 1 && version.verSub.getInt() == 72) {
      new Update1_73();
      version.verSub.setDato(73); version.regraba();
    }
    if(version.verVer.getInt() == 1 && version.verSub.getInt() == 73) {
      new Update1_74();
      version.verSub.setDato(74); version.regraba();
    }
    if(version.verVer.getInt() == 1 && version.verSub.getInt() == 74) {
      new Update1_75();
      version.verSub.setDato(75); version.regraba();
    }
    if(version.verVer.getInt() == 1 && version.verSub.getInt() == 75) {
      new Update1_76();
      version.verSub.setDato(76); version.regraba();
    }
    if(version.verVer.getInt() == 1 && version.verSub.getInt() == 76) {
      new Update1_77();
      version.verSub.setDato(77); version.regraba();
    }
    if(version.verVer.getInt() == 1 && version.verSub.getInt() == 77) {
      new Update1_78();
      version.verSub.setDato(78); version.regraba();
    }
    if(version.verVer.getInt() == 1 && version.verSub.getInt() == 78) {
      new Update1_79();
      version.verSub.setDato(79); version.regraba();
    }
    if(version.verVer.getInt() == 1 && version.verSub.getInt() == 79) {
      new Update1_80();
      version.verSub.setDato(80); version.regraba();
    }
    if(version.verVer.getInt() == 1 && version.verSub.getInt() == 80) {
      new Update1_81();
      version.verSub.setDato(81); version.regraba();
    }
    if(version.verVer.getInt() == 1 && version.verSub.getInt() == 81) {
      new Update1_82();
      version.verSub.setDato(82); version.regraba();
    }
    if(version.verVer.getInt() == 1 && version.verSub.getInt() == 82) {
      new Update1_83();
      version.verSub.setDato(83); version.regraba();
    }
    if(version.verVer.getInt() == 1 && version.verSub.getInt() == 83) {
      new Update1_84();
      version.verSub.setDato(84); version.regraba();
    }

    // The blocks must stay sorted by minor number: a block placed above the one that produces its
    // pair would already have been tested, so that run would stop there.
    if(version.verVer.getInt() == 1 && version.verSub.getInt() == 84) {
      new Update1_85();
      version.verSub.setDato(85); version.regraba();
    }
    if(version.verVer.getInt() == 1 && version.verSub.getInt() == 85) {
      new Update1_86();
      version.verSub.setDato(86); version.regraba();
    }
    if(version.verVer.getInt() == 1 && version.verSub.getInt() == 86) {
      new Update1_87();
      version.verSub.setDato(87); version.regraba();
    }
    if(version.verVer.getInt() == 1 && version.verSub.getInt() == 87) {
      new Update1_88();
      version.verSub.setDato(88); version.regraba();
    }
    if(version.verVer.getInt() == 1 && version.verSub.getInt() == 88) {
      new Update1_89();
      version.verSub.setDato(89); version.regraba();
    }
    if(version.verVer.getInt() == 1 && version.verSub.getInt() == 89) {
      new Update1_90();
      version.verSub.setDato(90); version.regraba();
    }
    if(version.verVer.getInt() == 1 && version.verSub.getInt() == 90) {
      new Update1_91();
      version.verSub.setDato(91); version.regraba();
    }
    if(version.verVer.getInt() == 1 && version.verSub.getInt() == 91) {
      new Update1_92();
      version.verSub.setDato(92); version.regraba();
    }
    if(version.verVer.getInt() == 1 && version.verSub.getInt() == 92) {
      new Update1_93();
      version.verSub.setDato(93); version.regraba();
    }
    if(version.verVer.getInt() == 1 && version.verSub.getInt() == 93) {
      new Update1_94();
      version.verSub.setDato(94); version.regraba();
    }
    if(version.verVer.getInt() == 1 && version.verSub.getInt() == 94) {
      new Update1_95();
      version.verSub.setDato(95); version.regraba();
    }
    if(version.verVer.getInt() == 1 && version.verSub.getInt() == 95) {
      new Update1_96();
      version.verSub.setDato(96); version.regraba();
    }

    if(version.verVer.getInt() == 1 && version.verSub.getInt() == 96) {
      new Update1_97();
      version.verSub.setDato(97); version.regraba();
    }
    if(version.verVer.getInt() == 1 && version.verSub.getInt() == 97) {
      new Update1_98();
      version.verSub.setDato(98); version.regraba();
    }
    if(version.verVer.getInt() == 1 && version.verSub.getInt() == 98) {
      new Update1_99();
      version.verSub.setDato(99); version.regraba();
    }
    // At 1.99 Update2_00 runs, then verVer and verSub are both set to 0 and saved; no 1.x block
    // matches major 0, so the chain leaves major 1 here.
    if(version.verVer.getInt() == 1 && version.verSub.getInt() == 99) {
      new Update2_00();
      version.verVer.setDato(0);
      version.verSub.setDato(0);
      version.regraba();
    }
    // This test checks only the major number, so any stored major of 0 becomes 2 with its minor
    // kept. The 0.00 from the block above becomes 2.00 and Update2_01 runs next; a stored 0.05
    // would resume at 2.05 with Update2_06.
    if(version.verVer.getInt() == 0) {
      version.verVer.setDato(2);
      version.regraba();
    }
    // The 2.x blocks follow the same rule as the 1.x ones: the class named for the target version
    // runs, then verSub is advanced and saved.
    if(version.verVer.getInt() == 2 && version.verSub.getInt() == 0) {
      new Update2_01();
      version.verSub.setDato(1); version.regraba();
    }
    if(version.verVer.getInt() == 2 && version.verSub.getInt() == 1) {
      new Update2_02();
      version.verSub.setDato(2); version.regraba();
    }
    if(version.verVer.getInt() == 2 && version.verSub.getInt() == 2) {
      new Update2_03();
      version.verSub.setDato(3); version.regraba();
    }

    if(version.verVer.getInt() == 2 && version.verSub.getInt() == 3) {
      new Update2_04();
      version.verSub.setDato(4); version.regraba();
    }
    if(version.verVer.getInt() == 2 && version.verSub.getInt() == 4) {
      new Update2_05();
      version.verSub.setDato(5); version.regraba();
    }

    if(version.verVer.getInt() == 2 && version.verSub.getInt() == 5) {
      new Update2_06();
      version.verSub.setDato(6); version.regraba();
    }
    if(version.verVer.getInt() == 2 && version.verSub.getInt() == 6) {
      new Update2_07();
      version.verSub.setDato(7); version.regraba();
    }

    if(version.verVer.getInt() == 2 && version.verSub.getInt() == 7) {
      new Update2_08();
      version.verSub.setDato(8); version.regraba();
    }
    if(version.verVer.getInt() == 2 && version.verSub.getInt() == 8) {
      new Update2_09();
      version.verSub.setDato(9); version.regraba();
    }

    if(version.verVer.getInt() == 2 && version.verSub.getInt() == 9) {
      new Update2_10();
      version.verSub.setDato(10); version.regraba();
    }
    if(version.verVer.getInt() == 2 && version.verSub.getInt() == 10) {
      new Update2_11();
      version.verSub.setDato(11); version.regraba();
    }
    if(version.verVer.getInt() == 2 && version.verSub.getInt() == 11) {
      new Update2_12();
      version.verSub.setDato(12); version.regraba();
    }
    if(version.verVer.getInt() == 2 && version.verSub.getInt() == 12) {
      new Update2_13();
      version.verSub.setDato(13); version.regraba();
    }
    if(version.verVer.getInt() == 2 && version.verSub.getInt() == 13) {
      new Update2_14();
      version.verSub.setDato(14); version.regraba();
    }
    if(version.verVer.getInt() == 2 && version.verSub.getInt() == 14) {
      new Update2_15();
      version.verSub.setDato(15); version.regraba();
    }
    // This is the last block, so every matching chain ends at 2.16; a new step must be a block for
    // 2.16 placed after this one.
    if(version.verVer.getInt() == 2 && version.verSub.getInt() == 15) {
      new Update2_16();
      version.verSub.setDato(16); version.regraba();
    }

  }

}

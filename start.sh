#!/usr/bin/env bash
# Starts BZ6009 with the device stand-ins of stubs/: the 1313 on COM1 (TCP 5313) and two
# 1309 multiplexers at GPIB 13 and 14 (TCP 5413, 5414). Arguments go to the program (e.g. /SF6).
# The program's files (BZ6009.CFG, data files, logs) are written in run/.
cd "$(dirname "$0")"
mvn -B -q compile dependency:build-classpath -Dmdep.outputFile=target/classpath.txt || exit 1
CP="$PWD/target/classes:$(cat target/classpath.txt)"
mkdir -p run && cd run
java -cp "$CP" Monitor1313 5313 & M1313=$!
java -cp "$CP" Multiplexer1309 5413 & M13=$!
java -cp "$CP" Multiplexer1309 5414 & M14=$!
trap 'kill $M1313 $M13 $M14 2>/dev/null' EXIT
sleep 1
java -Djavax.comm.COM1=localhost:5313 -Dgpib.13=localhost:5413 -Dgpib.14=localhost:5414 -cp "$CP" BZPROG "$@"
